/*
 * Carries one selectable entry, an id and a title, and writes both as strings so that a list of
 * entries can travel in a fragment's argument Bundle.
 */
package video.laminar.tv.Selection.model

import android.os.Parcel
import android.os.Parcelable

data class SelectionItem(
    val itemId: String,
    val title: String
): Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectionItem> {
        override fun createFromParcel(parcel: Parcel): SelectionItem {
            // Reads the two strings in the same order writeToParcel wrote them, so id comes first;
            // a null string makes !! throw.
            return SelectionItem(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SelectionItem?> {
            return arrayOfNulls(size)
        }
    }
}
