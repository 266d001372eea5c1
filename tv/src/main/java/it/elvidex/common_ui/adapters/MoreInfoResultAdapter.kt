/*
 * Shows a list of entries in a RecyclerView, one row per entry, with the entry's key as the title
 * and its values as lines beneath it. setItem replaces the whole list and redraws every row, and
 * getPositionOfItem finds a row by key. Each holder records the bottom margin its row was inflated
 * with. This lets the last row get a larger margin and lets recycled rows get their own margin
 * back.
 */
package it.elvidex.common_ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.elvidex.common_ui.R
import it.elvidex.common_ui.data.MoreInfoRecyclerItem

class MoreInfoResultAdapter: RecyclerView.Adapter<MoreInfoResultAdapter.ResultViewHolder>() {

    /**
     * Only ever replaced by setItem. It holds its own copy of the list, so later changes to the
     * caller's list do not reach the adapter.
     */
    private var items: ArrayList<MoreInfoRecyclerItem> = ArrayList()

    // Returns the position of the first item with the given key, or 0 if none matches
    fun getPositionOfItem(key: String): Int {
        items.forEachIndexed { index, item ->
            if (item.key == key) {
                return index
            }
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        return ResultViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.more_info_result_view, parent, false) as ViewGroup)
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        if (position < items.size ) {
            holder.bind(items[position])
        }
        // Only the last row gets the large bottom margin. Every other row is reset to its recorded
        // default, because a recycled holder that was the last row before would otherwise keep the
        // enlarged margin.
        if (position == items.size - 1) {
            holder.createMarginAreaBelow()
        } else {
            (holder.view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = holder.defaultBottomMargin
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItem(newItems: List<MoreInfoRecyclerItem>) {
        items = ArrayList(newItems)
        notifyDataSetChanged()
    }

    inner class ResultViewHolder(val view: ViewGroup): RecyclerView.ViewHolder(view) {

        /**
         * Read once, when the holder is created, from the params the inflater gave the row; it is
         * 0 if those params carry no margins.
         */
        val defaultBottomMargin: Int = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        fun bind(item: MoreInfoRecyclerItem) {
            val titleView = itemView.findViewById<TextView>(R.id.title)
            val descriptionsView = itemView.findViewById<TextView>(R.id.descriptions)

            titleView.text = item.key
            var description: String = ""
            // Each value is prefixed with a line break, so values [a, b] give "\na\nb" and the
            // text starts with a break. No values give an empty string.
            item.items.forEach {
                description += "\n$it"
            }
            descriptionsView.text = description
        }

        fun createMarginAreaBelow() {
            val currentParams: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            view.layoutParams?.run {
                (this as? ViewGroup.MarginLayoutParams)?.let {
                    // Keeps the left, top and right margins and replaces only the bottom margin
                    // with the huge-margin dimension.
                    currentParams.setMargins(
                        it.leftMargin,
                        it.topMargin,
                        it.rightMargin,
                        view.context.resources.getDimensionPixelOffset(R.dimen.more_info_huge_margin_bottom)
                    )
                }
            }
        }
    }
}
