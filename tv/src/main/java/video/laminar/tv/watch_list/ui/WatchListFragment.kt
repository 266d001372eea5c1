/*
 * Shows the user's watch list as a four-column leanback grid of posters on TV, or a no-results
 * view when the list is empty. onViewCreated starts the view model's load, sets up the grid, then
 * observes the state for as long as the view exists. Each state with results builds a new
 * PosterPresenter and gives the grid focus. Clicks go to the parent fragment's HomeViewModel,
 * whose callback then adds or removes that asset in the current presenter.
 */
package video.laminar.tv.watch_list.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.leanback.widget.BaseGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED
import androidx.leanback.widget.BaseGridView.WINDOW_ALIGN_LOW_EDGE
import androidx.leanback.widget.BaseGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.asLiveData
import com.mirelor.tv.core.asset.model.Asset
import dagger.hilt.android.AndroidEntryPoint
import it.elvidex.common_ui.poster.PosterPresenter
import video.laminar.tv.R
import video.laminar.tv.component.ui.BackgroundViewModel
import video.laminar.tv.databinding.WatchListFragmentBinding
import video.laminar.tv.home.ui.HomeViewModel
import video.laminar.tv.watch_list.data.WatchListState

@AndroidEntryPoint
class WatchListFragment : Hilt_WatchListFragment() {
    val viewModel: WatchListFragmentViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so this fragment shares the parent's HomeViewModel;
     * requireParentFragment throws if the fragment is not nested in another fragment.
     */
    private val homeViewModel: HomeViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    private val backgroundViewModel: BackgroundViewModel by activityViewModels()
    lateinit var binding: WatchListFragmentBinding
    lateinit var myAdapter: PosterPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every view creation, so returning to this screen always hides the activity-wide
        // jumbotron again.
        backgroundViewModel.hideJumbotron()
        binding = WatchListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load starts before the observer is attached, but the state is a StateFlow, so the
        // observer still receives the latest value.
        viewModel.loadData()
        setUpResults()
        setUpViewModel()
    }

    /**
     * Each call replaces the presenter, so any earlier adds or deletes are lost and the grid shows
     * exactly the assets in the new state.
     */
    private fun loadResults(assets: List<Asset>) {
        myAdapter = PosterPresenter(
            assets as ArrayList<Asset>,
            ::onListingItemClick,
            homeViewModel::trackImageError
        )
        binding.results.adapter = myAdapter
        binding.results.requestFocus()
    }

    fun onListingItemClick(asset: Asset) {
        homeViewModel.onListingItemClick(asset) { asset, removed -> onWatchListItemChanged(asset, removed) }
    }
    /**
     * Before any result state has created myAdapter, reading the lateinit property throws and the
     * catch absorbs it, so such changes are not applied.
     */
    private fun onWatchListItemChanged(asset: Asset, removed: Boolean) {
        try {
            if(myAdapter != null) {
                if (removed) {
                    myAdapter.deleteAsset(asset.id)
                } else {
                    myAdapter.addAsset(asset)
                }
            }
        }catch (ex: Throwable){
            // adapter updates are best-effort; failures are ignored
        }
    }

    private fun clearResults() {
        binding.results.adapter = null
    }

    private fun setUpResults() {
        // A column width of 0 lets the grid split its width evenly across the four columns.
        binding.results.setNumColumns(COLUMNS)
        binding.results.setColumnWidth(NO_COLUMN_WIDTH)
        stickTopRow(binding.results)
    }

    private fun stickTopRow(gridView: VerticalGridView) {
        // keep the focused row aligned to the top edge, below the container padding
        gridView.setItemAlignmentOffset(0)
        gridView.setItemAlignmentOffsetPercent(ITEM_ALIGN_OFFSET_PERCENT_DISABLED.toFloat())
        gridView.setItemAlignmentOffsetWithPadding(true)
        // For example, if listing_container_padding_top is 48px, the focused row's top edge stays
        // 48px below the grid's top.
        gridView.setWindowAlignmentOffset(
            resources.getDimensionPixelSize(R.dimen.listing_container_padding_top)
        )
        gridView.setWindowAlignmentOffsetPercent(WINDOW_ALIGN_OFFSET_PERCENT_DISABLED.toFloat())
        gridView.setWindowAlignment(WINDOW_ALIGN_LOW_EDGE)
    }

    private fun setUpViewModel() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // is attached again on the next onViewCreated.
        viewModel.state.asLiveData().observe(viewLifecycleOwner) { state ->
            Log.d(TAG, "state changed: $state")
            when (state) {
                WatchListState.Loading -> Log.d(TAG, "loading")
                is WatchListState.LoadedWihResult -> {
                    Log.d(TAG, "result: ${state.assets}")
                    binding.results.isVisible = true
                    binding.noResults.isVisible = false
                    loadResults(state.assets)
                }
                WatchListState.LoadedWithNoResult -> {
                    Log.d(TAG, "no results")
                    binding.results.isVisible = false
                    binding.noResults.isVisible = true
                    clearResults()
                }
                // Loading and Error only log, so whichever views the layout or an earlier state
                // left visible stay as they are.
                WatchListState.Error -> Log.d(TAG, "error")
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Read by setUpResults.
         */
        private const val COLUMNS = 4
        private const val NO_COLUMN_WIDTH = 0
        private const val NO_ALIGNMENT = 0

        private const val TAG = "watch_list_fragment"
        fun newInstance() = WatchListFragment()
    }
}
