/*
 * Looks up the button, row layout and icon of a genre menu row by id. It attaches a FocusAnimator
 * built from this holder, the adapter's host and 3 to the row layout. The item view and adapter
 * must be non-null, or the !! checks throw.
 */
package app.epg

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.tv.focus.FocusAnimator
import video.laminar.tv.chaupal.android.R

class GenreMenuViewHolder(categoriesAdapter: GenreMenuAdapter?, itemView: View?) :
    RecyclerView.ViewHolder(
        itemView!!
    ) {
    @JvmField
    val categoryButton: AppCompatButton
    @JvmField
    var itemLayout: LinearLayout
    @JvmField
    var icon: ImageView

    companion object{
        const val LAYOUT_POSITION_NONE: Int = 0
    }

    init {
        categoryButton = itemView!!.findViewById<AppCompatButton>(R.id.category_item)!!
        itemLayout = itemView!!.findViewById<LinearLayout>(R.id.llMain)!!
        icon = itemView!!.findViewById<ImageView>(R.id.iVIcon)!!
        // The listener goes on itemLayout, which EpgCategoriesFragment.clearItemFocus makes
        // non-focusable.
        itemLayout.setOnFocusChangeListener(
            FocusAnimator(
                this,
                categoriesAdapter!!.host, 3
            )
        )
    }
}
