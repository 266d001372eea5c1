/*
 * Shows a one-column Leanback vertical grid of filter items, with the title group hidden and the
 * grid padded and centred. getInstance stores the item list in the arguments Bundle, and onCreate
 * reads it back and builds the adapter from it. The click callback and the view to focus must be
 * set through their setters before onCreate runs, because onCreate hands their current values to
 * FilterAdapter once. Assigning them after that changes only these fields, not the adapter already
 * built.
 */
package video.laminar.tv.FilterFragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.TitleView
import androidx.leanback.widget.VerticalGridView
import com.mirelor.tv.core.filter.FilterItem
import video.laminar.tv.FilterFragment.adapters.FilterAdapter
import video.laminar.tv.FilterFragment.adapters.FilterGridPresenter
import video.laminar.tv.R

class FilterFragmentChild : VerticalGridSupportFragment() {

    private lateinit var list: ArrayList<FilterItem>
    private var onClick: ((String, Boolean) -> Unit)? = null
    private var viewFocus: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A Bundle without the list gives an empty grid, but requireArguments throws
        // IllegalStateException if no arguments were set at all.
        list = requireArguments().getParcelableArrayList(LIST_PARAM) ?: ArrayList()

        val gridPresenter = FilterGridPresenter(COLUMNS)
        gridPresenter.setNumberOfColumns(COLUMNS)
        setGridPresenter(gridPresenter)

        // Passes whatever callback is set at this moment; it is null if setOnClick was not called
        // before onCreate.
        val presenterSelector = FilterAdapter(onClick)
        presenterSelector.viewToFocus = viewFocus
        val adapter = ArrayObjectAdapter(presenterSelector)
        for (i in list) {
            adapter.add(i)
        }
        setAdapter(adapter)
    }

    fun setOnClick(onItemClick: ((String, Boolean) -> Unit)) {
        onClick = onItemClick
    }

    fun setViewToFocus(view: View){
        viewFocus = view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val browseGrid = view.findViewById<VerticalGridView>(R.id.browse_grid)
        val titleView = view.findViewById<TitleView>(R.id.browse_title_group)
        // Only the grid is shown; the Leanback title group is hidden.
        titleView.visibility = View.GONE

        setUpBrowseGrid(browseGrid)
    }

    private fun setUpBrowseGrid(browseGrid: VerticalGridView) {
        // Left and right padding are kept; only top and bottom come from the filter dimensions.
        browseGrid.setPadding(
            browseGrid.paddingLeft,
            resources.getDimensionPixelSize(R.dimen.filter_result_container_top_padding),
            browseGrid.paddingRight,
            resources.getDimensionPixelSize(R.dimen.filter_result_container_bottom_padding)
        )
        // Stretching the grid to the parent width lets the horizontal centre gravity centre items
        // across the full width.
        browseGrid.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        browseGrid.setGravity(Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL)
    }

    companion object {

        private const val COLUMNS = 1
        private const val LIST_PARAM = "list_param"
        fun getInstance(list: ArrayList<FilterItem>): FilterFragmentChild = FilterFragmentChild().apply {
            arguments = Bundle().apply{
                putParcelableArrayList(LIST_PARAM, list)
            }
        }
    }
}
