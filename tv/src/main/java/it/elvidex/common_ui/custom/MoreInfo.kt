/*
 * Shows a two-pane panel: a column of focusable type labels in binding.keys and a result list in
 * binding.results, both built from MoreInfoItem entries. setItems groups the names by type,
 * inflates one label per group, gives the groups to MoreInfoResultAdapter and moves focus to the
 * labels. Focusing a label brightens it and scrolls its group to the top of the results. Pressing
 * D-pad left runs the callback from setOnDpadLeft. setItems only adds labels, so call clear before
 * refilling the panel.
 */
package it.elvidex.common_ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import it.elvidex.common_ui.R
import it.elvidex.common_ui.adapters.MoreInfoResultAdapter
import it.elvidex.common_ui.data.MoreInfoItem
import it.elvidex.common_ui.data.MoreInfoRecyclerItem
import it.elvidex.common_ui.databinding.MoreInfoBinding

class MoreInfo(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {
    val binding: MoreInfoBinding

    init {
        binding = MoreInfoBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setItems(items: List<MoreInfoItem>) {
        val recyclerItems = moreInfoItemRecyclerItem(items)
        recyclerItems.forEach {
            Log.d(TAG, "key: ${it.key} : results: ${it.items}")
        }
        setUpViewItems(recyclerItems)
    }

    /**
     * Stays null until setOnDpadLeft is called. While it is null, the key listener returns false
     * and the left press falls through to normal focus search.
     */
    private var onDpadLeft: (() -> Unit)? = null

    fun setOnDpadLeft(unit: () -> Unit) {
        onDpadLeft = unit
    }

    /**
     * Groups the item names by type, keeping the order in which types first appear.
     */
    private fun moreInfoItemRecyclerItem(
        items: List<MoreInfoItem>
    ): List<MoreInfoRecyclerItem> {
        // LinkedHashMap keeps the order in which each type first appears. For example, (Genre, A),
        // (Cast, B), (Genre, C) becomes [Genre: [A, C], Cast: [B]].
        val namesByType = LinkedHashMap<String, ArrayList<String>>()

        // map is used only for its side effect on namesByType, and its result is discarded.
        items.map {
            val result = namesByType[it.type]
            if (result == null) {
                namesByType[it.type] = arrayListOf(it.name)
            } else {
                result.add(it.name)
            }
        }
        val recyclerItems = ArrayList<MoreInfoRecyclerItem>()
        namesByType.entries.forEach {
            recyclerItems.add(MoreInfoRecyclerItem(it.key, it.value))
        }
        return recyclerItems
    }

    private fun setUpViewItems(items: List<MoreInfoRecyclerItem>) {
        // With three groups, only index 2 gives 2 + 1 == 3, so only the bottom label is marked
        // last.
        items.forEachIndexed { index, item ->
            val isLast = index + 1 == items.size
            val view = getViewForKey(binding.keys, item.key, isLast)
            view.text = item.key
            binding.keys.addView(view)
        }
        binding.results.adapter = MoreInfoResultAdapter().apply {
            setItem(items)
        }
        binding.keys.requestFocus()
    }

    private fun getViewForKey(group: ViewGroup, key: String, isLast: Boolean): TextView {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.more_info_key_view, group, false) as TextView
        if (isLast) {
            // Points down-focus at the label itself, so pressing down on the bottom label does not
            // move focus out of the panel.
            view.nextFocusDownId = view.id
        }
        view.alpha = ALPHA_INACTIVE
        view.setOnFocusChangeListener { _, focused ->
            if (focused) {
                view.alpha = ALPHA_ACTIVE
                scrollToItem(key)
            } else {
                view.alpha = ALPHA_INACTIVE
            }
        }
        // Only the ACTION_DOWN of a left press is consumed, and only when a callback is set.
        // Key-up events and all other keys return false.
        view.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_DOWN) {
                onDpadLeft?.let {
                    it()
                    return@setOnKeyListener true
                } ?: return@setOnKeyListener false
            }
            return@setOnKeyListener false
        }
        return view
    }

    private fun scrollToItem(item: String) {
        // runCatching swallows any failure here. After clear the adapter is null and the cast
        // throws, so focus changes then do nothing.
        runCatching {
            // Offset 0 puts the group's first row at the top edge of the list.
            val position = (binding.results.adapter as MoreInfoResultAdapter).getPositionOfItem(item)

            (binding.results.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                position,
                0
            )
        }

    }

    fun clear() {
        binding.keys.removeAllViews()
        // Dropping the adapter empties the results and makes scrollToItem a no-op until setItems
        // runs again.
        binding.results.adapter = null
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    companion object {
        private const val TAG = "moreInfo"
        private const val ALPHA_INACTIVE = 0.4f
        private const val ALPHA_ACTIVE = 1.0f
    }
}
