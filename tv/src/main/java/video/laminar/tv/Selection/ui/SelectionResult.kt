/*
 * Fills a one-column leanback vertical grid with SelectionItem entries, and SelectionAdapter
 * reports clicks through the stored callback. The secondary constructor stores the list and the
 * preselected id as arguments. onCreate reads them back, installs the presenter and the adapter,
 * then adds each item. onViewCreated hides the title group and adjusts the grid's padding and
 * width.
 */
package video.laminar.tv.Selection.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.TitleView
import androidx.leanback.widget.VerticalGridView
import video.laminar.tv.R
import video.laminar.tv.Selection.adapters.SelectionAdapter
import video.laminar.tv.Selection.adapters.SelectionGridPresenter
import video.laminar.tv.Selection.model.SelectionItem

/**
 * Vertical Grid view is modified to show the results of Selection. The items and the preselected
 * id travel in the arguments, so the system can re-create the fragment; the click callback does
 * not survive that.
 */
class SelectionResult()
    :VerticalGridSupportFragment()
{
    /**
     * Passed to SelectionAdapter in onCreate; only the secondary constructor sets it, so it stays
     * null with the no-argument constructor.
     */
    private var onItemClick: ((itemId:String) -> Unit)? = null

    constructor(
        items: ArrayList<SelectionItem>,
        onItemClick: ((itemId:String) -> Unit)?,
        selectedItemId: String
    ) : this() {
        arguments = Bundle().apply {
            putParcelableArrayList(ITEMS_PARAM, items)
            putString(SELECTED_ITEM_ID, selectedItemId)
        }
        this.onItemClick = onItemClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val items = requireArguments().getParcelableArrayList<SelectionItem>(ITEMS_PARAM)!!
        // The secondary constructor always stores this key, so !! holds for fragments built
        // through it.
        val selectedItemId = requireArguments().getString(SELECTED_ITEM_ID)!!
        val gridPresenter = SelectionGridPresenter(COLUMNS)
        // The column count goes both to the presenter's constructor and to this property, and both
        // use COLUMNS.
        gridPresenter.numberOfColumns = COLUMNS
        setGridPresenter(gridPresenter)
        val adapter = ArrayObjectAdapter(SelectionAdapter(
            onItemClick, selectedItemId)
        )

        this.setAdapter(adapter)
        // Items are added one at a time in list order, so the grid shows them in the order of the
        // list passed in.
        for (item in items){
            adapter.add(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findViewById results are used as non-null here, so a layout without these ids makes
        // these lines throw.
        val browseGrid = view.findViewById<VerticalGridView>(R.id.browse_grid)
        val titleView = view.findViewById<TitleView>(R.id.browse_title_group)
        titleView.visibility = View.GONE
        setUpBrowseGrid(browseGrid)
    }
    private fun setUpBrowseGrid(browseGrid: VerticalGridView){
        // Keeps the existing left and right padding and replaces only the top and bottom padding
        // with dimension resources.
        browseGrid.setPadding(
            browseGrid.paddingLeft,
            resources.getDimensionPixelSize(R.dimen.searchResultContainerTopPadding),
            browseGrid.paddingRight,
            resources.getDimensionPixelSize(R.dimen.searchResultContainerBottomPadding)
        )
        // Widens the grid to fill its parent; this runs in onViewCreated, before the view is first
        // laid out.
        browseGrid.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    companion object{
        const val COLUMNS = 1
        /**
         * The key strings match SelectionFragment's, but each class reads only its own arguments
         * Bundle.
         */
        private const val ITEMS_PARAM = "ItemsParam"
        private const val SELECTED_ITEM_ID = "selected_index"
    }
}
