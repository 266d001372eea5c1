/*
 * Configures Leanback list rows as carousels whose focused item sits at a fixed offset from the
 * start edge instead of the default alignment. createRowViewHolder sets up grid alignment and
 * container padding once for each row view it creates. onBindViewHolder pads the header dock after
 * the superclass has bound each row.
 */
package it.elvidex.common_ui.carousel

import android.view.Gravity
import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.NonOverlappingLinearLayout
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import it.elvidex.common_ui.R

class CarouselPresenter(
    focusZoomMultiplier: Int,
    private val textPaddingLeft: Int = 0,
    private val carouselItemAlignLeft: Int = 0,
    private val containerPaddingLeft: Int = 0
) :
    ListRowPresenter(focusZoomMultiplier) {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val vh = super.createRowViewHolder(parent)
        setFocusToFirstElement(vh)
        // A zero offset skips the call, so the padding from the row layout is kept.
        if (0 != containerPaddingLeft) {
            vh.view.setPadding(containerPaddingLeft, 0, 0, 0)
        }
        (vh.view as ViewGroup).clipToPadding = false
        return vh
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?, payloads: MutableList<Any?>) {
        super.onBindViewHolder(viewHolder, item, payloads)
        setUpHeaderTitle(viewHolder)
    }

    private fun setFocusToFirstElement(viewHolder: RowPresenter.ViewHolder) {
        val listRowView = viewHolder.view as ListRowView?
        val listHorizontalRecycleView = listRowView!!.gridView
        // Low-edge alignment with a zero percent offset pins the focused item
        // carouselItemAlignLeft pixels from the start edge; for example, 48 keeps it 48 px in.
        listHorizontalRecycleView.windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
        listHorizontalRecycleView.windowAlignmentOffsetPercent = 0f
        listHorizontalRecycleView
            .windowAlignmentOffset = carouselItemAlignLeft
        listHorizontalRecycleView.itemAlignmentOffsetPercent = 0f
        listHorizontalRecycleView.setGravity(Gravity.TOP)
    }

    private fun setUpHeaderTitle(viewHolder: Presenter.ViewHolder?) {
        val headerContainer =
            viewHolder?.view?.findViewById<NonOverlappingLinearLayout>(R.id.lb_row_container_header_dock)
        if (headerContainer != null) {
            headerContainer.setPadding(textPaddingLeft, 0, 0, 0)
        }
    }
}
