/*
 * Adjusts Leanback's ListRowPresenter for the progress carousel and passes the zoom factor to the
 * superclass. When a row holder is created, its horizontal grid is aligned to the low edge with
 * zero offsets and top gravity, so the focused card lines up at the row's start. On each bind,
 * before the superclass binds, the header description gets the carousel text style and the header
 * dock is made invisible with no padding.
 */
package com.mirelor.tv.player.ui.progress

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.NonOverlappingLinearLayout
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import com.mirelor.tv.player.R

class PlayerProgressCarouselPresenter(zoomFactor: Int) : ListRowPresenter(zoomFactor) {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val rowViewHolder = super.createRowViewHolder(parent)

        // Grid alignment is kept by the view, so it is set once per row holder and not on every
        // bind.
        setFocusToFirstElement(rowViewHolder)

        return rowViewHolder
    }

    override fun onBindViewHolder(
        rowViewHolder: Presenter.ViewHolder?,
        item: Any?,
        payloads: MutableList<Any>
    ) {
        setUpHeaderTitle(rowViewHolder = rowViewHolder)

        super.onBindViewHolder(rowViewHolder, item, payloads)
    }

    private fun setUpHeaderTitle(rowViewHolder: Presenter.ViewHolder?) {
        // Header views are looked up by id on every bind; if one is missing, the safe calls skip
        // it.
        rowViewHolder?.view?.findViewById<TextView>(R.id.row_header_description)?.apply {
            setTextAppearance(R.style.carouselHeader)
        }

        val rowHeader = rowViewHolder?.view?.findViewById<NonOverlappingLinearLayout>(R.id.lb_row_container_header_dock)
        // INVISIBLE still keeps the dock's layout space, so the padding is also zeroed to shrink
        // that space.
        rowHeader?.visibility = View.INVISIBLE
        rowHeader?.setPadding(0, 0, 0, 0)
    }

    private fun setFocusToFirstElement(rowViewHolder: RowPresenter.ViewHolder) {
        rowViewHolder.view.also { rowView ->
            (rowView as ListRowView).gridView.apply {
                // Low-edge alignment with both offsets at 0% places the focused item's start at
                // the grid's start.
                windowAlignment = HorizontalGridView.WINDOW_ALIGN_LOW_EDGE
                windowAlignmentOffsetPercent = 0.0f
                itemAlignmentOffsetPercent = 0.0f
                setGravity(Gravity.TOP)
            }
        }
    }
}
