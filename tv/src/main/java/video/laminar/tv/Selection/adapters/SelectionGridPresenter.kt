/*
 * Binds the selection grid, then replaces its layout manager on every bind with a
 * GridLayoutManager of the given column count.
 */
package video.laminar.tv.Selection.adapters

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.recyclerview.widget.GridLayoutManager

class SelectionGridPresenter(private val columnCount: Int) : VerticalGridPresenter() {

    /**
     * Override to make any necessary change to the VerticalGridView.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        super.onBindViewHolder(viewHolder, item)
        val vh = viewHolder as VerticalGridPresenter.ViewHolder
        vh.gridView.setLayoutManager(GridLayoutManager(vh.gridView.context, columnCount))
        // Fixed size lets RecyclerView skip re-measuring the grid when the adapter's contents
        // change.
        vh.gridView.setHasFixedSize(true)
    }
}
