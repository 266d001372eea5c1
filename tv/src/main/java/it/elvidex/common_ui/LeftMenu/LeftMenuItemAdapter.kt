/*
 * Adapts a list of LeftMenuItemDefault entries into LeftMenuItemView rows for a RecyclerView.
 * setItems replaces the whole list and redraws it. onBindViewHolder works out per-position focus
 * rules: only the first row handles UP, through onFirstFocusUp, and only the last row handles
 * DOWN, through onFocusDown. It passes these with the click callbacks to ViewHolder.bind, which
 * wires them into the view. Only LeftPageMenuItem entries get listeners, an icon and text.
 */
package it.elvidex.common_ui.LeftMenu

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirelor.tv.core.config.left_menu.LeftMenuItemDefault
import com.mirelor.tv.core.config.left_menu.LeftPageMenuItem
import it.elvidex.common_ui.R

class LeftMenuItemAdapter(
    private val onRightClick: () -> Unit,
    private val onItemClick: ((LeftMenuItemDefault) -> Unit)?,
    private val onFirstFocusUp: () -> Unit,
    private val onViewLoseFocus: (Boolean) -> Unit,
    private val onFocusDown: () -> Unit
) : RecyclerView.Adapter<LeftMenuItemAdapter.ViewHolder>() {
    /**
     * Null until setItems is first called; until then getItemCount reports 0 and nothing is bound.
     */
    private var allItems: List<LeftMenuItemDefault>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context

        // Create the view programmatically
        val view = LeftMenuItemView(context, null, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val menuItem = allItems?.get(position)
        // True only for the last row, e.g. with 4 items at position 3; bind then sends DPAD_DOWN
        // on that row to onFocusDown.
        val endFocusDown = allItems?.let { position == it.size - 1 } ?: false
        val focusUp = if (position == 0) onFirstFocusUp else null
        menuItem?.let {
            holder.bind(menuItem, endFocusDown, onItemClick,onRightClick, focusUp)
        }

    }

    override fun getItemCount() = allItems?.size ?: 0

    fun setItems(items: List<LeftMenuItemDefault>) {
        allItems = items
        notifyDataSetChanged()
    }


    inner class ViewHolder(private val view: LeftMenuItemView) : RecyclerView.ViewHolder(view) {


        fun bind(
            dataItem: LeftMenuItemDefault,
            blockFocusDown: Boolean,
            onItemClick: ((LeftMenuItemDefault) -> Unit)?,
            onRightClick: () -> Unit,
            onFocusUp: (() -> Unit)?
        ) {
            if (dataItem is LeftPageMenuItem) {
                view.setOnClickListener {
                    onItemClick?.invoke(dataItem)
                }
                // A null handler lets LeftMenuItemView pass DPAD_DOWN to the default key handling
                // instead of consuming it.
                view.setOnFocusDown(if (blockFocusDown) onFocusDown else null)
                val size =
                    view.context.resources.getDimensionPixelSize(R.dimen.left_menu_dot_size)

                view.setOnFocusUp(onFocusUp)
                view.isFocusable = true
                view.isFocusableInTouchMode = true
                view.setIcon(
                    R.drawable.circle_left_menu,
                    size, size
                )
                view.setOnClickRight(onRightClick)
                // The callback receives true when the row gains focus and false when it loses it.
                view.setOnItemGainFocus(onViewLoseFocus)

                view.setText(dataItem.title)
            }
        }
    }
}
