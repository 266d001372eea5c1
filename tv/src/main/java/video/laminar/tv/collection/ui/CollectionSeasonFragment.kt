/*
 * Shows the child groups of a detail page's asset as carousel rows, one row per group. It shares
 * the page view model with the fragment two levels up. When that page reaches DetailsWithChildren,
 * it hands the asset to its own view model, and on Ready it rebuilds the row adapter and selects
 * the first row. Item focus and selection are reported to the SnowPlow tracker, and selections are
 * also passed to the page view model. Only the first row gets a callback that hides the page's
 * seasons carousel.
 */
package video.laminar.tv.collection.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.lifecycle.asLiveData
import com.mirelor.tv.core.collection.model.Collection
import com.mirelor.tv.error.info.SentryTracker
import com.mirelor.tv.snowplow.SnowPlow
import dagger.hilt.android.AndroidEntryPoint
import it.elvidex.common_ui.carousel.CarouselPresenter
import javax.inject.Inject
import video.laminar.tv.R
import video.laminar.tv.page.ui.PageState
import video.laminar.tv.page.ui.PageViewModel

@AndroidEntryPoint
class CollectionSeasonFragment : Hilt_CollectionSeasonFragment() {

    /**
     * Scoped to the grandparent fragment so both fragments share one PageViewModel;
     * requireParentFragment throws if the fragment is not nested two levels deep.
     */
    private val pageViewModel: PageViewModel by viewModels (
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    private val viewModel: CollectionSeasonViewModel by viewModels()

    private lateinit var collectionsAdapter: ArrayObjectAdapter

    @Inject lateinit var sentryTracker: SentryTracker

    @Inject lateinit var strataManager: SnowPlow

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The theme is applied before super.onCreateView so that views inflated there pick up the
        // Leanback style.
        applyPageTheme()
        if (view != null) stickTopRow()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs again here because the view exists at this point, so the alignment is set on every
        // view creation.
        stickTopRow()
        setUpViewModel()
    }

    private fun setUpViewModel() {
        // Observers are tied to viewLifecycleOwner and stop when the view is destroyed; Loading is
        // ignored, so nothing is drawn until Ready.
        viewModel.state.asLiveData().observe(viewLifecycleOwner) {
            when(it) {
                is CollectionSeasonState.Ready -> {
                    buildCollectionRows(it.collections)
                    // Every Ready replaces the whole adapter, so the selection jumps back to the
                    // first row without a smooth scroll.
                    setSelectedPosition(0, false)
                }
                else -> {}
            }
        }
        // loadSeasons sets Ready synchronously, so a DetailsWithChildren page state leads straight
        // to rows being built.
        pageViewModel.state.asLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is PageState.DetailsWithChildren -> viewModel.loadSeasons(it.assetWithChildren)
                else -> {}
            }
        }
    }

    private fun buildCollectionRows(collections: List<Collection>) {
        val presenter = CarouselPresenter(2, resources.getDimensionPixelOffset(R.dimen.title_padding_left))
        // Each build creates a fresh adapter, so the rows from any earlier Ready are dropped
        // rather than merged.
        collectionsAdapter = ArrayObjectAdapter(presenter)
        collections.forEachIndexed { index, collection ->
            val row = buildMovieCarousel(index.toLong(), collection)
            collectionsAdapter.add(row)
        }
        adapter = collectionsAdapter
    }

    private fun onPresenterLoseFocus(): Boolean {
        // Returns true only after asking the page to hide the seasons carousel, and false in any
        // other page state.
        return when (pageViewModel.state.value) {
            is PageState.DetailsWithChildren -> pageViewModel.hideCarouselSeasons().run { true }
            else -> false
        }
    }

    private fun buildMovieCarousel(index: Long, collection: Collection): ListRow {
        // Only the first row hides the seasons carousel when it loses focus
        val onLeft = if (index == 0L) ::onPresenterLoseFocus else null
        val seasonPresenter = SeasonPresenter(
            { asset ->
                if (pageViewModel.state.value is PageState.DetailsWithChildren) {
                    // Focus is reported only while the page is in DetailsWithChildren, whereas
                    // selections are always reported.
                    strataManager.sendItemFocus(asset.asset_id(), asset.asset_name())
                }
            },
            { asset ->
                strataManager.sendItemSelect(asset.asset_id(), asset.asset_name())
                pageViewModel.onAssetClick(asset)
            },
            onLeft,
            sentryTracker::trackImageError
        )

        val assetsAdapter = ArrayObjectAdapter(seasonPresenter)
        collection.assets.forEach { assetsAdapter.add(it) }
        // The header id is the row index, so with three collections the ids are 0, 1 and 2, and
        // only id 0 gets the focus-loss callback.
        val header = HeaderItem(index, collection.title)
        return ListRow(header, assetsAdapter)
    }

    // Applies the Leanback theme to the fragment's context
    private fun applyPageTheme() {
        context?.theme?.applyStyle(R.style.Theme_Leanback, true)
    }

    // Aligns the rows at the header height
    private fun stickTopRow() {
        setAlignment(resources.getDimensionPixelOffset(R.dimen.header_height))
    }
}
