/*
 * Shows a four-column grid of poster results for the AssetFilter passed in the fragment's
 * arguments. getInstance stores the filter in a Bundle, and onViewCreated reads it back, asks the
 * listing view model to search with it, configures the grid and then observes the resulting state.
 * A ShowingResults state installs a fresh PosterPresenter adapter and focuses the grid, while
 * NoResults hides the grid and shows the empty view. Both view models are scoped to the activity,
 * so poster clicks and image errors reach the HomeViewModel that other screens of that activity
 * share.
 */
package video.laminar.tv.listing_page

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.asLiveData
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.AssetFilter
import it.elvidex.common_ui.poster.PosterPresenter
import video.laminar.tv.R
import video.laminar.tv.databinding.ListingFragmentBinding
import video.laminar.tv.home.ui.HomeViewModel
import video.laminar.tv.listing_page.data.ListingState

class ListingFragment : Fragment() {

    private val viewModel: ListingFragmentViewModel by activityViewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Assigned in onCreateView, so any access before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ListingFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListingFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment was built without
        // arguments, and the filter is null when the key is absent.
        val data: AssetFilter? = requireArguments().getParcelable(SEARCH_DATA)
        // Without a filter no search starts, but the state is still observed, so whatever state
        // the shared view model already holds gets rendered.
        data?.let { assetFilter ->
            viewModel.searchWithFilters(assetFilter)
        }
        Log.d(TAG, "$data")
        setUpResults()
        setUpViewModel()
    }

    private fun setUpResults() {
        binding.apply {
            results.apply {
                setNumColumns(COLUMNS)
                setColumnWidth(NO_COLUMN_WIDTH)
                stickTopRow(this)
            }
        }
    }

    private fun setUpViewModel() {
        // Tied to the view lifecycle, so updates stop while the view is inactive and the latest
        // state is delivered again when it returns.
        viewModel.state.asLiveData().observe(viewLifecycleOwner) { state ->
            when (state) {
                is ListingState.ShowingResults -> {
                    Log.d(TAG, "showingResult with results Count ${state.assets.size}")
                    binding.results.visibility = View.VISIBLE
                    binding.noResults.visibility = View.GONE
                    loadResults(state.assets)
                }
                is ListingState.NoResults -> {
                    Log.d(TAG, "No Results :(")
                    binding.results.visibility = View.GONE
                    binding.noResults.visibility = View.VISIBLE
                    clearResults()
                }
                else -> Unit
            }
        }
    }

    private fun loadResults(assets: List<Asset>) {
        // A new adapter replaces the previous one on every results update; the second lambda
        // forwards the width and url strings of a failed image load.
        binding.results.adapter = PosterPresenter(assets as ArrayList<Asset>, { asset: Asset ->
            homeViewModel.onListingItemClick(asset)
        }) { width: String, url: String -> homeViewModel.trackImageError(width, url) }
        // Puts D-pad focus on the grid as soon as results appear.
        binding.results.requestFocus()
    }

    private fun clearResults() {
        // Dropping the adapter keeps old posters from reappearing when the grid becomes visible
        // again.
        binding.results.adapter = null
    }

    /**
     * Sticks top row a little below top edge.
     *
     * @param gridView the grid whose top row is kept at a fixed offset.
     */
    private fun stickTopRow(gridView: VerticalGridView) {
        gridView.apply {
            // With a zero offset and percentage alignment disabled, each item aligns on its top
            // edge, measured including padding.
            itemAlignmentOffset = NO_ALIGNMENT
            itemAlignmentOffsetPercent = BaseGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED.toFloat()
            setItemAlignmentOffsetWithPadding(true)
            // Window alignment also ignores percentages, so the focused row sits a fixed
            // listing_container_padding_top pixels below the grid's top.
            windowAlignmentOffset =
                resources.getDimensionPixelSize(R.dimen.listing_container_padding_top)
            windowAlignmentOffsetPercent = BaseGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED.toFloat()
            windowAlignment = BaseGridView.WINDOW_ALIGN_LOW_EDGE
        }
    }

    companion object {
        private const val NO_COLUMN_WIDTH = 0
        private const val COLUMNS = 4
        private const val NO_ALIGNMENT = 0
        private const val SEARCH_DATA = "KEY_SEARCH_DATA"
        private const val TAG = "listing_fragment"
        /**
         * Stores the filter under the same key that onViewCreated reads back.
         */
        fun getInstance(assetFilter: AssetFilter): ListingFragment = ListingFragment().apply {
            arguments = Bundle().apply {
                putParcelable(SEARCH_DATA,assetFilter)
            }
        }
    }
}
