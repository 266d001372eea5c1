/*
 * Describes search, filter, sort and paging parameters for asset queries, and is Parcelable so it
 * can pass between Android components. writeToParcel and createFromParcel must keep the same field
 * order, because Parcel values are read back by position with no field names.
 */
package com.mirelor.tv.core.asset.model

import android.os.Parcel
import android.os.Parcelable

data class AssetFilter(
        /* search query to filter */
        val query: String? = null,
        /* Genres to filter */
        val genres: List<String>? = null,

        val moods: List<String>? = null,
        /* tags to filter */
        val tags: List<String>? = null,
        /* audios to filter */
        val audios: List<String>? = null,
        /* subtitles to filter */
        val subtitles: List<String>? = null,
        val sortField: String? = null,
        val sortOrder: String? = null,
        /* page size */
        val limit: Int = 30,
        /* offset */
        val offset: Int = 0,
        val types: List<String>? = null
) : Parcelable {

    /**
     * Writes the fields in constructor order. A null list written with writeStringList is read
     * back as null by createStringArrayList, so unset filters stay unset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
        parcel.writeStringList(genres)
        parcel.writeStringList(moods)
        parcel.writeStringList(tags)
        parcel.writeStringList(audios)
        parcel.writeStringList(subtitles)
        parcel.writeString(sortField)
        parcel.writeString(sortOrder)
        // limit and offset follow the two sort strings; moving either would shift every later
        // read.
        parcel.writeInt(limit)
        parcel.writeInt(offset)
        parcel.writeStringList(types)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetFilter> = object : Parcelable.Creator<AssetFilter> {
            override fun createFromParcel(parcel: Parcel): AssetFilter {
                // Arguments are positional and mirror the write order: query, five lists, two sort
                // strings, limit, offset, then types.
                return AssetFilter(
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        parcel.createStringArrayList(),
                        parcel.createStringArrayList(),
                        parcel.createStringArrayList(),
                        parcel.createStringArrayList(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.createStringArrayList()
                )
            }

            // Returns an array of nulls of the requested size, as Parcelable array creation
            // expects.
            override fun newArray(size: Int): Array<AssetFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
