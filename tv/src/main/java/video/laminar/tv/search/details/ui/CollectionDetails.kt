/*
 * Shows a list of collections, provided by the parent, as stacked horizontal rows, with one header
 * per collection and one card per asset. The collection list comes from a view model owned by the
 * parent fragment, and each emission rebuilds the row adapter from scratch. Focus and click on a
 * card are reported to the analytics tracker, and a click is also passed to the shared view model.
 * Row alignment is set to the header height when the view is created and again once it exists.
 */
package video.laminar.tv.search.details.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import com.mirelor.tv.core.collection.model.Collection
import com.mirelor.tv.error.info.SentryTracker
import com.mirelor.tv.snowplow.SnowPlow
import dagger.hilt.android.AndroidEntryPoint
import it.elvidex.common_ui.carousel.CarouselPresenter
import javax.inject.Inject
import video.laminar.tv.R
import video.laminar.tv.collection.ui.SeasonPresenter

@AndroidEntryPoint
class CollectionDetails : Hilt_CollectionDetails() {

    private var collectionsLoaded = false

    /**
     * The view model is scoped to the parent fragment, so this screen reads the same collection
     * data the parent loads; requireParentFragment throws if this fragment is not nested in
     * another fragment.
     */
    private val detailsViewModel: DetailsFragmentViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    @Inject
    lateinit var strataManager: SnowPlow

    @Inject
    lateinit var sentryTracker: SentryTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        applyPageTheme()

        // If the view or its root is null, this step is skipped and alignment is applied only in
        // onViewCreated.
        view?.rootView?.stickTopRow()

        return view
    }

    private fun applyPageTheme() {
        context?.theme?.applyStyle(R.style.Theme_Leanback, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.stickTopRow()

        observeCollectionsState()
    }

    private fun observeCollectionsState() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so rows are
        // not built into a dead view.
        detailsViewModel.collectionData.observe(viewLifecycleOwner) { collections ->
            buildCollectionRows(collections)

            collectionsLoaded = true
        }
    }

    /**
     * The alignment goes to the fragment itself, whichever view is the receiver.
     */
    private fun View.stickTopRow() {
        this@CollectionDetails.setAlignment(
            this@CollectionDetails.resources.getDimensionPixelOffset(R.dimen.header_height)
        )
    }

    private fun buildCollectionRows(
        collections: List<Collection>
    ) {
        val presenter =
            CarouselPresenter(
                2,
                resources.getDimensionPixelOffset(R.dimen.title_padding_left)
            )
        val rowAdapter = ArrayObjectAdapter(presenter)

        // The list index becomes the row header id, so the first collection gets id 0, which is
        // how buildMovieCarousel picks the row that reacts to moving up.
        collections.forEachIndexed { index, collection ->
            rowAdapter.add(buildMovieCarousel(index.toLong(), collection))
        }

        adapter = rowAdapter
    }

    /**
     * Returning true reports the row-up event as handled after the seasons are hidden.
     */
    private fun onPresenterLoseFocus(): Boolean {
        detailsViewModel.hideCarouselSeasons()
        return true
    }

    private fun buildMovieCarousel(
        id: Long,
        collection: Collection,
    ): ListRow {
        val listRowAdapter =
            ArrayObjectAdapter(
                SeasonPresenter(
                    focusListener = { asset ->
                        strataManager.sendItemFocus(asset.asset_id(), asset.asset_name())
                    },
                    clickListener = { asset ->
                        strataManager.sendItemSelect(asset.asset_id(), asset.asset_name())
                        detailsViewModel.onAssetClick(asset)
                    },
                    // Only the first row hides the carousel seasons when it loses focus
                    onPresenterRowUp = if (id == 0L) {
                        ::onPresenterLoseFocus
                    } else {
                        null
                    },
                    onImageLoadError = sentryTracker::trackImageError
                )
            )

        // Assets are added in list order; an empty assets list still gives a row with only its
        // header.
        collection.assets.forEach(listRowAdapter::add)

        val header = HeaderItem(id, collection.title)
        return ListRow(header, listRowAdapter)
    }
}
