/*
 * Hosts the progress carousel as a RowsSupportFragment with a single row. getNewInstance stores
 * the frame list in the arguments. A caller sets the click and focus callbacks and then calls
 * buildItems, which reads the list back and fills one row of FramePresenter cards. The order
 * matters: the callbacks are read when the row is built, so setting them after buildItems does not
 * change the cards already made.
 */
package com.mirelor.tv.player.ui.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import com.mirelor.tv.player.R

class PlayerProgressFragment: RowsSupportFragment() {

    /**
     * Stays null until its setter is called; a null value gives cards that ignore focus reports.
     */
    private var onGainFocus: ((ProgressDataItem, Boolean) -> Unit)? = null
    private var itemOnClick: ((ProgressDataItem) -> Unit)? = null

    companion object {
        private const val KEY_ITEM = "KEY_ITEM"

        /**
         * Keeping the list in the arguments lets it come back when the fragment is recreated.
         */
        fun getNewInstance(playerProgressDataItem: ArrayList<ProgressDataItem>): PlayerProgressFragment {
            return PlayerProgressFragment().apply {
                val bundle = Bundle()
                bundle.putParcelableArrayList(KEY_ITEM, playerProgressDataItem)
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The carousel header height is used as the row alignment offset. It is set here and again
        // in onViewCreated, before the superclass's onViewCreated runs.
        setAlignment(resources.getDimensionPixelOffset(R.dimen.carousel_header_height))
        applyPageTheme()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setAlignment(resources.getDimensionPixelOffset(R.dimen.carousel_header_height))
        super.onViewCreated(view, savedInstanceState)
    }

    fun setItemOnClick(onClick: (ProgressDataItem) -> Unit) {
        itemOnClick = onClick
    }

    fun setFocusGainListener(focusListener: (ProgressDataItem, Boolean) -> Unit) {
        onGainFocus = focusListener
    }

    fun buildItems() {
        // requireArguments throws if the fragment was made without arguments, so instances should
        // come from getNewInstance; if the key is absent, the null list gives an empty row.
        buildCarousel(requireArguments().getParcelableArrayList(KEY_ITEM))
    }

    private fun buildCarousel(items: ArrayList<ProgressDataItem>?) {
        val carouselCardPresenter: PlayerProgressCarouselPresenter = PlayerProgressCarouselPresenter(
            FocusHighlight.ZOOM_FACTOR_MEDIUM
        )
        val carouselRowAdapter = ArrayObjectAdapter(carouselCardPresenter)
        carouselRowAdapter.add(buildRow(items))
        setAdapter(carouselRowAdapter)
    }

    private fun buildRow(items: ArrayList<ProgressDataItem>?): ListRow {
        // The presenter copies the callback values held right now, not the fields, so later setter
        // calls do not reach this row.
        val adapter = ArrayObjectAdapter(FramePresenter(onGainFocus, itemOnClick))

        items?.forEach {
            adapter.add(it)
        }

        // The title is null when the fragment has no context; the carousel presenter hides this
        // header either way.
        return ListRow(
            HeaderItem(1, context?.getString(R.string.player_search_title)),
            adapter,
        )
    }

    private fun applyPageTheme() {
        // Theme_Leanback is applied to the context theme with force on, so its attributes override
        // the same ones already set; nothing happens without a context.
        context?.theme?.apply {
            applyStyle(R.style.Theme_Leanback, true)
        }
    }
}
