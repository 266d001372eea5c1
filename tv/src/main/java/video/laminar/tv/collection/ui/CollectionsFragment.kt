/*
 * Shows a page's collections as stacked carousel rows on a TV screen, built from the page and
 * collection view models. When the page enters Loading, the rows are reset to a single placeholder
 * row. When it reaches List, the collection view model is asked to load the page's components.
 * Each LoadingRow state then fetches one component's collection, swaps out the placeholder on the
 * first hit, appends a carousel, and asks for the next row. The view-index counter shared by
 * resetAdapter and buildMovieCarousel numbers the row headers in append order.
 */
package video.laminar.tv.collection.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope

import com.mirelor.tv.core.collection.model.Collection
import com.mirelor.tv.core.navigation.BackStackNavigator
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.core.page.model.ComponentType
import com.mirelor.tv.snowplow.SnowPlow

import dagger.hilt.android.AndroidEntryPoint

import it.elvidex.common_ui.carousel.CarouselPresenter

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import video.laminar.tv.R
import video.laminar.tv.asset.ui.AssetPortraitPresenter
import video.laminar.tv.asset.ui.AssetPresenter
import video.laminar.tv.asset.ui.PlaceholderPresenter
import video.laminar.tv.component.ui.BackgroundViewModel
import video.laminar.tv.menu.MenuManager
import video.laminar.tv.page.ui.PageState
import video.laminar.tv.page.ui.PageViewModel

@AndroidEntryPoint
class CollectionsFragment : Hilt_CollectionsFragment() {

    private val backgroundViewModel by activityViewModels<BackgroundViewModel>()
    /**
     * Scoped to the grandparent fragment, so this fragment must sit two fragments deep or
     * requireParentFragment throws; sibling fragments under the same grandparent share this
     * instance.
     */
    private val pageViewModel by viewModels<PageViewModel>(ownerProducer = { requireParentFragment().requireParentFragment() })
    private val collectionsViewModel by viewModels<CollectionViewModel>()

    @Inject lateinit var navigator: Navigator

    @Inject lateinit var backNavigator: BackStackNavigator

    @Inject lateinit var menuManager: MenuManager

    @Inject lateinit var strataManager: SnowPlow

    private lateinit var collectionsAdapter: ArrayObjectAdapter

    /**
     * Header id given to the next carousel row; reset to 0 with the adapter and incremented once
     * per built row.
     */
    private var viewIndex: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        applyPageTheme()
        view?.rootView?.stickTopRow()

        // go back to last presentation from details or kill app
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            when {
                pageViewModel.isShowingDetails() && pageViewModel.detailsCarouselShow.value == true -> {
                    pageViewModel.hideCarouselSeasons()
                }
                pageViewModel.isShowingDetails() -> {
                    pageViewModel.goBackToList()
                }
                pageViewModel.isShowingList() -> {
                    // Only on devices whose Build.BRAND equals this exact string is the app
                    // process killed instead of popping the back stack.
                    if (Build.BRAND == "Xiaomi") {
                        navigator.add(NavigationCommand.KillAppProcess)
                    } else {
                        backNavigator.navigateBack()
                    }
                }
            }
        }

        return view
    }

    private fun applyPageTheme() {
        context?.theme?.applyStyle(R.style.Theme_Leanback, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.stickTopRow()
        observePageState()
        observeCollectionsState()
    }

    private fun resetAdapter() {
        // A fresh presenter and adapter replace all existing rows, including loaded carousels.
        val presenter = CarouselPresenter(
            2,
            resources.getDimensionPixelOffset(R.dimen.carousel_title_padding_left),
            resources.getDimensionPixelOffset(R.dimen.carousel_home_item_align_left),
            resources.getDimensionPixelOffset(R.dimen.container_padding_left),
        )

        collectionsAdapter = ArrayObjectAdapter(presenter)
        collectionsAdapter.add(initLoadingPlaceholders())
        setAdapter(collectionsAdapter)
        // Resetting to 0 gives the first real collection row header id 0 and the row-up callback
        // in buildMovieCarousel.
        viewIndex = 0
    }

    //  add placeholder boards to begin with
    private fun initLoadingPlaceholders() = ArrayObjectAdapter(PlaceholderPresenter()).apply {
        // The inclusive range 0..10 adds eleven placeholder items to the single loading row.
        for (i in 0..10) {
            add(i)
        }
    }.let { ListRow(it) }

    private fun observeCollectionsState() {
        // An explicit reset request from the collection view model clears rows without a page
        // Loading state.
        collectionsViewModel.resetAdapter.observe(viewLifecycleOwner) { reset ->
            if (reset) {
                resetAdapter()
            }
        }

        // Collections are fetched one component per LoadingRow state. The next row is requested
        // only after the current one is appended, or skipped, so rows keep the page's component
        // order.
        collectionsViewModel.state.asLiveData().observe(viewLifecycleOwner) {
            CoroutineScope(Dispatchers.IO).launch {
                when (it) {
                    is CollectionsState.LoadingRow -> {
                        val component = it.page.components[it.currentIndex]
                        val collection = collectionsViewModel.getCollectionForComponent(component)
                        // A null collection adds no row and leaves viewIndex unchanged, so header
                        // ids stay consecutive over the rows actually shown.
                        if (collection != null) {
                            // Adapter changes are made on the main thread. The adapter must
                            // already exist, since it is only created by resetAdapter.
                            withContext(Dispatchers.Main) {
                                // remove place holder as we get data
                                if (collectionsViewModel.placeholderRemoved.value == false) {
                                    collectionsAdapter.remove(collectionsAdapter.get(0))
                                    // Refreshes every remaining row after the removal shifts them
                                    // up by one.
                                    collectionsAdapter.notifyArrayItemRangeChanged(0, collectionsAdapter.size())
                                    collectionsViewModel.placeholderRemoved.value = !(collectionsViewModel.placeholderRemoved.value)!!
                                }

                                collectionsAdapter.add(buildMovieCarousel(viewIndex.toLong(), collection, component.type))
                                collectionsViewModel.loadNextRow()
                            }
                        } else {
                            // Skipping an empty component still advances, but this call comes from
                            // the IO thread rather than the main thread.
                            collectionsViewModel.loadNextRow()
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    private fun observePageState() {
        pageViewModel.state.asLiveData().observe(viewLifecycleOwner) {
            // Loading clears the rows back to the placeholder before any new List state triggers
            // loading.
            if (it is PageState.Loading) {
                resetAdapter()
            }

            when (it) {
                is PageState.List -> {
                    // Returning from Details to List keeps the rows already built; any other way
                    // into List reloads the page's collections.
                    if (it.previousPageState !is PageState.Details) {
                        // prevent updating asset details on back to page info, otherwise update
                        collectionsViewModel.loadCollectionFromPageAsynchronously(it.page)
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Aligns the rows at the header height.
     */
    private fun View.stickTopRow() {
        // Called from onCreateView on the root view and again from onViewCreated on the fragment's
        // view.
        setAlignment(resources.getDimensionPixelOffset(R.dimen.header_height))
    }

    /**
     * Row-up handler for the first carousel only. It reports handling, true, only in the List
     * state, after moving focus to the featured asset. In other states it returns false and leaves
     * the event to default handling.
     */
    private fun onPresenterLoseFocus() : Boolean {
        when (pageViewModel.state.value) {
            is PageState.List -> {
                pageViewModel.onFeaturedAssetGainFocus()
                return true
            }

            else -> {
                return false
            }
        }
    }

    private fun buildMovieCarousel(index: Long, collection: Collection, type: ComponentType): ListRow {
        // Only the row built with index 0 gets the row-up handler. For example, after a reset the
        // first collection has header 0 and gets it; the second has header 1 and gets null.
        val onLoseFocus = if (index == 0L) ::onPresenterLoseFocus else null
        // PORTRAIT_CAROUSEL components use the portrait presenter. Every other type uses the
        // standard one. Both receive the same listeners.
        val presenter = when (type) {
            ComponentType.PORTRAIT_CAROUSEL -> {
                AssetPortraitPresenter(
                    focusListener = { asset ->
                        if (pageViewModel.state.value !is PageState.Details &&
                            pageViewModel.state.value !is PageState.DetailsWithChildren) {
                            pageViewModel.onCarouselGainFocus()
                            backgroundViewModel.playTrailerInBackground(asset)
                            pageViewModel.removeDark()
                        }
                    },

                    moveListener = { asset ->
                        if (pageViewModel.state.value !is PageState.Details &&
                            pageViewModel.state.value !is PageState.DetailsWithChildren) {
                            pageViewModel.setPageDark()
                            backgroundViewModel.stopPlayer()
                            strataManager.sendItemFocus(asset.asset_id(), asset.asset_name())
                            pageViewModel.onCarouselGainFocus()
                        }
                    },

                    onFocusNotInvoked = { pageViewModel.removeDark() },

                    clickListener = { clickId ->
                        strataManager.sendItemSelect(clickId.asset_id(), clickId.asset_name())
                        pageViewModel.onAssetClick(clickId)
                    },

                    onPresenterRowUp = onLoseFocus,
                    lifeCycleScope = lifecycleScope,
                    onImageLoadError = pageViewModel::trackImageError
                )
            }
            else -> {
                AssetPresenter(
                    focusListener = { asset ->
                        if (pageViewModel.state.value !is PageState.Details &&
                            pageViewModel.state.value !is PageState.DetailsWithChildren) {
                            pageViewModel.onCarouselGainFocus()
                            backgroundViewModel.playTrailerInBackground(asset)
                            pageViewModel.removeDark()
                        }
                    },

                    moveListener = { asset ->
                        if (pageViewModel.state.value !is PageState.Details &&
                            pageViewModel.state.value !is PageState.DetailsWithChildren) {
                            pageViewModel.setPageDark()
                            backgroundViewModel.stopPlayer()
                            strataManager.sendItemFocus(asset.asset_id(), asset.asset_name())
                            pageViewModel.onCarouselGainFocus()
                        }
                    },

                    onFocusNotInvoked = { pageViewModel.removeDark() },

                    clickListener = { clickId ->
                        strataManager.sendItemSelect(clickId.asset_id(), clickId.asset_name())
                        pageViewModel.onAssetClick(clickId)
                    },

                    onPresenterRowUp = onLoseFocus,
                    lifeCycleScope = lifecycleScope,
                    onImageLoadError = pageViewModel::trackImageError
                )
            }
        }
        val listRowAdapter = ArrayObjectAdapter(presenter)

        collection.assets.forEach { asset ->
            listRowAdapter.add(asset)
        }
        // The header id comes from the index argument, while viewIndex advances here, so the
        // caller's next passed index is this one plus one.
        val header = HeaderItem(index, collection.title)
        viewIndex += 1
        return ListRow(header, listRowAdapter)
    }
}
