/*
 * A frame's image URL, which may be null, paired with its time, made Parcelable by hand so frame
 * lists can travel in fragment arguments.
 */
package com.mirelor.tv.player.ui.progress

import android.os.Parcel
import android.os.Parcelable

data class ProgressDataItem(val imageUrl: String?, val time: Long): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order, string then long, must match the read order in createFromParcel, or the
        // fields are decoded wrongly.
        parcel.writeString(imageUrl)
        parcel.writeLong(time)
    }

    override fun describeContents(): Int {
        // Zero marks that the parcel holds no special objects such as file descriptors.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProgressDataItem> {
            override fun createFromParcel(parcel: Parcel): ProgressDataItem {
                return ProgressDataItem(parcel.readString(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<ProgressDataItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
