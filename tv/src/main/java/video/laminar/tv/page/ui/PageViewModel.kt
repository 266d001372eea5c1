/*
 * Drives a TV page screen: it loads a page of components, shows its jumbotron asset as the
 * featured asset, and switches between a list of the page and the details of one asset. Views
 * observe the state, featuredAssetState and watchListState flows plus several LiveData flags, and
 * call the click, focus and back methods that move those values between Loading, List, Details and
 * DetailsWithChildren. Opening details re-fetches the asset and, when isUserPremium passes, loads
 * the like status and watch-list membership in jobs that goBackToList cancels. Play actions call
 * PlayAsset when the chosen asset has a main video, otherwise CheckAccess.
 */
package video.laminar.tv.page.ui

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.Content
import com.mirelor.tv.core.asset.model.VideoFile
import com.mirelor.tv.core.asset.usecase.GetAsset
import com.mirelor.tv.core.continuewatching.data.WatchingProgressRepositoryImpl
import com.mirelor.tv.core.continuewatching.model.WatchingProgress
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.core.page.model.Component
import com.mirelor.tv.core.page.model.ComponentType
import com.mirelor.tv.core.page.usecase.GetPage
import com.mirelor.tv.core.user.usecase.CheckAccess
import com.mirelor.tv.core.user.usecase.IsUserPremium
import com.mirelor.tv.core.user.usecase.PlayAsset
import com.mirelor.tv.error.info.SentryTracker
import com.mirelor.tv.error.info.ToastManager

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import video.laminar.tv.home.ui.PageWatchListButtonState
import video.laminar.tv.rate.LikeStatus
import video.laminar.tv.rate.network.RemoteRateProvider
import video.laminar.tv.watch_list.data.ChangeWatchListAssetStateData
import video.laminar.tv.watch_list.network.WatchListRemoteProvider

class PageViewModel @Inject constructor(
    private val getPage: GetPage,
    private val getRating: RemoteRateProvider,
    private val navigator: Navigator,
    private val isUserPremium: IsUserPremium,
    private val getAsset: GetAsset,
    private val getContinueWatching: WatchingProgressRepositoryImpl,
    private val watchListRemoteProvider: WatchListRemoteProvider,
    private val playAsset: PlayAsset,
    private val toastManager: ToastManager,
    private val checkAccess: CheckAccess,
    private val sentryTracker: SentryTracker,
) :
    ViewModel() {
    /**
     * Holds the like-status download so goBackToList can cancel it before it writes a result for
     * an asset no longer shown.
     */
    private var job: Job? = null
    /**
     * Holds the watch-list membership check; goBackToList cancels it for the same reason as job.
     */
    private var watchListJob: Job? = null
    /**
     * Holds the current page load so loadPage can cancel it before starting another.
     */
    private var pageJob: Job? = null
    private val _state = MutableStateFlow<PageState>(PageState.Loading())
    val state: StateFlow<PageState> = _state
    private val _watchListState =
        MutableStateFlow<PageWatchListButtonState>(PageWatchListButtonState.Loading)
    val watchListState: StateFlow<PageWatchListButtonState> = _watchListState
    private val _featuredAssetState =
        MutableStateFlow<FeaturedAssetState>(FeaturedAssetState.Loading)
    val featuredAssetState: StateFlow<FeaturedAssetState> = _featuredAssetState
    private val _requestFocusToHomeTop = MutableLiveData<Boolean>()
    val requestFocusToHomeTop: LiveData<Boolean> = _requestFocusToHomeTop
    /**
     * Four flags for the detail buttons; watchList and seasons are flipped in place, so
     * refreshButtonsState must follow to notify observers.
     */
    val buttonLoadingState =
        MutableLiveData(ButtonLoadingState(false, false, false, false))
    val detailsCarouselShow = MutableLiveData(false)
    val pageDark = MutableLiveData(false)
    private val likeStatus = MutableLiveData<LikeStatus>()
    val _likeStatus: LiveData<LikeStatus> = likeStatus

    // Re-posts the current value so observers redraw the buttons
    fun refreshButtonsState() {
        buttonLoadingState.value = buttonLoadingState.value
    }

    fun resetButtonLoading() {
        buttonLoadingState.value = ButtonLoadingState(false, false, false, false)
    }

    fun clear() {
        _state.value = PageState.Loading()
    }

    fun trackImageError(width: String, url: String) {
        sentryTracker.trackImageError(width, url)
    }

    fun loadPage(id: String) {
        // Only the latest page may answer: a slower earlier page would replace it.
        pageJob?.cancel()
        pageJob = viewModelScope.launch {
            // A null page ends the load silently, leaving every state as it was.
            val data = getPage(id) ?: return@launch
            // Captured before the featured-asset fetch and handed to the new List state as its
            // previous state.
            val current = _state.value
            try {
                // Takes the first JUMBOTRON component and casts it to Component.Jumbotron; a page
                // with none throws IndexOutOfBoundsException, which the catch below turns into
                // FeaturedAssetState.Null.
                val asset = getAsset(data.components.filter { it.type == ComponentType.JUMBOTRON }[0]
                    .let { (it as Component.Jumbotron).assetId })
                if (asset != null) {
                    asset.isFeaturedAsset = true
                    _featuredAssetState.value = FeaturedAssetState.Visible(asset, FeaturedAssetState.State.LOADING)
                } else {
                    _featuredAssetState.value = FeaturedAssetState.Null
                }
            } catch (e: IndexOutOfBoundsException) {
                Log.e("featuredAsset", "featured asset is null")
                _featuredAssetState.value = FeaturedAssetState.Null
            }
            // The list is published only after the featured state is settled, whether to Visible
            // or Null.
            _state.value = PageState.List(data, current)
        }
    }

    /**
     * Maps the remote answer to the button: true gives Added, false gives NotAdded, and null gives
     * Error, with Loading shown until it arrives.
     */
    private fun setUpWatchingListState(assetId: String) {
        _watchListState.value = PageWatchListButtonState.Loading
        watchListJob = viewModelScope.launch {
            val response = watchListRemoteProvider.checkIfAssetIsInWatchList(assetId)
            if (response != null) {
                if (response) {
                    _watchListState.value = PageWatchListButtonState.Added
                } else {
                    _watchListState.value = PageWatchListButtonState.NotAdded
                }
            } else {
                _watchListState.value = PageWatchListButtonState.Error
            }
        }
    }

    fun setLikeStatus(status: LikeStatus) {
        likeStatus.value = status
    }
    private fun downloadLike(assetId: String) {
        // LOADING is posted first so the like button shows a pending state until getLikeStatus
        // returns.
        job = viewModelScope.launch {
            likeStatus.value = LikeStatus.LOADING
            likeStatus.value = getLikeStatus(assetId)
        }
    }

    /**
     * Maps the rating's like text: "LIKE" gives LIKED, "DISLIKE" gives DISLIKED; a null rating,
     * any other text or any thrown error gives NOT_LIKED.
     */
    private suspend fun getLikeStatus(assetId: String): LikeStatus {
        return try {
            getRating.get(assetId)?.like.let {
                if (it == "LIKE") {
                    LikeStatus.LIKED
                } else if (it == "DISLIKE") {
                    LikeStatus.DISLIKED
                } else {
                    LikeStatus.NOT_LIKED
                }
            }

        } catch (t: Throwable) {
            LikeStatus.NOT_LIKED
        }
    }

    /**
     * Acts only on a Visible featured asset; when a show has no first season or episode,
     * chosenAsset becomes null and is passed to checkAccess.
     */
    fun featuredAssetPlayClick() {
        val featuredAssetState = featuredAssetState.value
        if (featuredAssetState is FeaturedAssetState.Visible) {
            var video: VideoFile? = null
            var chosenAsset: Asset? = featuredAssetState.asset
            // A show plays its first episode of the first season
            if (featuredAssetState.asset.type == Asset.Type.SHOW) {
                chosenAsset = chosenAsset?.firstChild()?.firstChild()
            }
            if (chosenAsset != null) {
                val mainVideo = chosenAsset.mainVideo()
                if (mainVideo != null) {
                    playAsset(chosenAsset, Content.Type.MAIN)
                    video = mainVideo
                }
            }
            // Reached when no asset was chosen or it had no main video, so access is checked
            // instead of playing.
            if (video == null) {
                checkAccess(chosenAsset)
            }
        }
    }

    /**
     * Needs both a List page and a Visible featured asset; the featured state moves to Details
     * while onAssetClick switches the page state.
     */
    fun featuredAssetDetailsClick() {
        val listState = _state.value
        val featuredAssetState = _featuredAssetState.value
        if (listState is PageState.List && featuredAssetState is FeaturedAssetState.Visible) {
            val chosenAsset = featuredAssetState.asset
            onAssetClick(chosenAsset)
            _featuredAssetState.value = FeaturedAssetState.Details(chosenAsset, FeaturedAssetState.State.VISIBLE)
        }
    }

    /**
     * Only movies for users passing isUserPremium(false) get progress; it is read with
     * getSeasonProgress under the movie's own id and rebuilt with the movie id and current second.
     */
    private suspend fun getWatchingProgressForMovie(asset: Asset): WatchingProgress? {
        if (asset.type != Asset.Type.MOVIE) {
            return null
        }
        if (!isUserPremium(false)) {
            return null
        }
        val progress = getContinueWatching.getSeasonProgress(asset.id) ?: return null
        return WatchingProgress(asset.id, progress.currentSecond, null)
    }
    /**
     * Returns the order of the parent asset for an episode that has a parentId, or null when any
     * step fails, including a failed parent fetch.
     */
    private suspend fun getParentOrder(asset: Asset): Int? {
        if (asset.parentId == null) {
            return null
        }
        if (asset.type != Asset.Type.EPISODE) {
            return null
        }

        val parent = getAsset(asset.parentId!!) ?: return null
        return parent.order
    }

    /**
     * For a show, fetches the child whose id the saved progress names and attaches that progress
     * to it; null when the show has no progress, the user fails isUserPremium(false) or the fetch
     * returns null.
     */
    private suspend fun getLastWatchedChild(asset: Asset): Asset? {
        if (asset.type != Asset.Type.SHOW) {
            return null
        }
        if (!isUserPremium(false)) {
            return null
        }
        val progress = getContinueWatching.getSeasonProgress(asset.id) ?: return null
        val child = getAsset(progress.assetUuid)?.apply {
            watchingProgress = WatchingProgress(id, progress.currentSecond, null)
        }
        return child
    }

    /**
     * Writes only on a change, so observers are not re-notified with the same value; a null value
     * also stays unchanged.
     */
    fun setPageDark() {
        if (pageDark.value == false) {
            pageDark.value = true
        }
    }

    fun removeDark() {
        if (pageDark.value == true) {
            pageDark.value = false
        }
    }

    /**
     * From List the asset is re-fetched by id; from any other state the clicked instance is used
     * as is, and a null result shows an error toast and stops.
     */
    fun onAssetClick(clickedAsset: Asset) {
        viewModelScope.launch {
            val listState = _state.value
            var selectedAsset: Asset? = if (listState is PageState.List) {
                getAsset(clickedAsset.id)
            } else {
                clickedAsset
            }
            if (selectedAsset == null) {
                toastManager.showErrorInformation()
                return@launch
            }
            // An episode clicked inside details plays at once, or goes to checkAccess when it has
            // no main video.
            if (listState is PageState.Details && selectedAsset.type == Asset.Type.EPISODE) {
                val video = selectedAsset.mainVideo()
                if (video != null) {
                    playAsset(selectedAsset, Content.Type.MAIN)
                } else {
                    checkAccess(selectedAsset)
                }
            }
            if (selectedAsset.type == Asset.Type.MOVIE) {
                selectedAsset.watchingProgress = getWatchingProgressForMovie(selectedAsset)
            }
            // Everything below runs only when the click came from the list.
            if (listState is PageState.List) {
                if (isUserPremium(false)) {
                    downloadLike(selectedAsset.id)
                    setUpWatchingListState(selectedAsset.id)
                } else {
                    // Users failing the premium check get the watch-list flag set and a
                    // NOT_AUTHORIZED like status instead of the two remote loads.
                    buttonLoadingState.value?.watchList = true
                    likeStatus.value = LikeStatus.NOT_AUTHORIZED

                }
                // playAfterClick starts playback instead of opening details, so the state stays
                // List and the children block below cannot upgrade it.
                if (clickedAsset.playAfterClick) {
                    val video = selectedAsset.mainVideo()
                    if (video != null) {
                        playAsset(selectedAsset, Content.Type.MAIN)
                    } else {
                        checkAccess(selectedAsset)
                    }
                } else {
                    _state.value = PageState.Details(listState.page, selectedAsset)
                }
                // For a show, the episode to offer is the last watched child with its parent order
                // set, or else the first episode of the first season.
                if (selectedAsset.hasChildren) {
                    var lastWatchedEpisode: Asset? = null
                    if (selectedAsset.type == Asset.Type.SHOW) {
                        lastWatchedEpisode = getLastWatchedChild(selectedAsset)
                        if (lastWatchedEpisode == null) {
                            lastWatchedEpisode = getFirstEpisode(selectedAsset)
                        } else {
                            lastWatchedEpisode.parentOrder = getParentOrder(lastWatchedEpisode)
                        }
                    }
                    try {
                        // The asset is fetched again; the upgrade to DetailsWithChildren happens
                        // only if children are not an empty list (null passes) and the page is
                        // still in details, so a back press meanwhile is not undone.
                        selectedAsset = getAsset(selectedAsset.id)
                        if (selectedAsset != null && selectedAsset.children?.isEmpty() != true && _state.value is PageState.Details) {
                            _state.value = PageState.DetailsWithChildren(listState.page, selectedAsset, lastWatchedEpisode)
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }

                // Marks the seasons flag and re-posts the button state even when the asset has no
                // children.
                buttonLoadingState.value?.seasons = true
                refreshButtonsState()
            }
        }
    }

    /**
     * Empty season or episode lists make get(0) throw, which is caught and returned as null.
     */
    private fun getFirstEpisode(asset: Asset): Asset? {
        if (asset.type != Asset.Type.SHOW) return null
        return try {
            asset.children?.get(0)?.children?.get(0)
        } catch (e: Exception) {
            null
        }
    }

    fun isShowingDetails(): Boolean {
        return _state.value is PageState.Details
    }

    fun isShowingList(): Boolean {
        return _state.value is PageState.List
    }


    /**
     * Cancels both detail jobs first; only a Details state returns to List, keeping itself as the
     * previous state, and a featured asset in Details becomes Visible again.
     */
    fun goBackToList() {
        val currentState = _state.value
        job?.cancel()
        watchListJob?.cancel()
        if (currentState is PageState.Details) {
            _state.value = PageState.List(currentState.page, currentState)
            val featuredAssetState = featuredAssetState.value
            if (featuredAssetState is FeaturedAssetState.Details) {
                _featuredAssetState.value = FeaturedAssetState.Visible(featuredAssetState.asset, FeaturedAssetState.State.Details)
            }
        }
    }

    /**
     * Resets both the page and featured states to Loading.
     */
    fun onNavigationEvent() {
        _state.value = PageState.Loading()
        _featuredAssetState.value = FeaturedAssetState.Loading
    }

    /**
     * DetailsWithChildren is tested before Details so a show plays its chosen episode when one is
     * set, and the show itself otherwise.
     */
    fun onWatchClicked() {
        val currentState = _state.value
        if (currentState is PageState.DetailsWithChildren) {
            val child = currentState.lastWatchedChild
            if (child != null) {
                playAsset(child, Content.Type.MAIN)
            } else {
                playAsset(currentState.asset, Content.Type.MAIN)
            }
        } else if (currentState is PageState.Details) {
            playAsset(currentState.asset, Content.Type.MAIN)
        }
    }

    /**
     * Always returns "en".
     */
    fun getLanguageIso(): String = "en"

    /**
     * Clears the saved progress on the asset before playing, so no saved position travels with it.
     */
    fun onWatchFromBeginningClick() {
        val page = state.value
        if (page is PageState.Details) {
            page.asset.watchingProgress = null
            playAsset(page.asset, Content.Type.MAIN)
        }
    }


    /**
     * Plays the trailer only when the asset in details has one; otherwise the click does nothing.
     */
    fun onTrailerClicked() {
        val currentState = _state.value
        if (currentState is PageState.Details) {
            if (currentState.asset.trailer != null) {
                playAsset(currentState.asset, Content.Type.TRAILER)
            }
        }
    }

    /**
     * Opens the rating screen through the navigator with the asset's id, name and jumbotron image,
     * and a fixed source tag.
     */
    fun onLikeClick() {
        val currentState = _state.value
        if (currentState is PageState.Details) {
            val assetUuid = currentState.asset.id
            val assetName = currentState.asset.name
            val image = currentState.asset.jumbotronImage()
            val source = "openedByHome"
            navigator.add(NavigationCommand.Rate(assetUuid, assetName, image, source))
        }
    }

    /**
     * Runs only when the button shows NotAdded, which also blocks a second request while one is in
     * flight; a 200 response gives Added, any other gives Error.
     */
    fun addToWatchlist() {
        val currentState = _state.value
        if (currentState is PageState.Details && watchListState.value == PageWatchListButtonState.NotAdded) {
            CoroutineScope(Dispatchers.IO).launch {
                _watchListState.value = PageWatchListButtonState.Loading
                val changeWatchListAssetStateData = ChangeWatchListAssetStateData(currentState.asset.id)
                val response = watchListRemoteProvider.addAssetToWatchList(changeWatchListAssetStateData)
                if (response == RESPONSE_OK) {
                    _watchListState.value = PageWatchListButtonState.Added
                } else {
                    _watchListState.value = PageWatchListButtonState.Error
                }
            }
        }
    }

    /**
     * Mirror of addToWatchlist: allowed only from Added, and a 200 response gives NotAdded.
     */
    fun removeFromWatchList() {
        val currentState = _state.value
        if (currentState is PageState.Details && watchListState.value == PageWatchListButtonState.Added) {
            CoroutineScope(Dispatchers.IO).launch {
                _watchListState.value = PageWatchListButtonState.Loading
                val changeWatchListAssetStateData = ChangeWatchListAssetStateData(currentState.asset.id)
                val response = watchListRemoteProvider.deleteAssetFromWatchList(changeWatchListAssetStateData)
                if (response == RESPONSE_OK) {
                    _watchListState.value = PageWatchListButtonState.NotAdded
                } else {
                    _watchListState.value = PageWatchListButtonState.Error
                }
            }
        }
    }

    /**
     * A hidden featured asset is shown again; in any other state the view is asked to move focus
     * to the top of the home screen.
     */
    fun onFeaturedAssetGainFocus() {
        val featuredAssetState = _featuredAssetState.value
        if (featuredAssetState is FeaturedAssetState.Hide) {
            _featuredAssetState.value = FeaturedAssetState.Visible(featuredAssetState.asset, FeaturedAssetState.State.HIDE)
        } else {
            _requestFocusToHomeTop.value = true
        }
    }

    /**
     * Focus on the carousel hides a Visible featured asset, keeping the asset for
     * onFeaturedAssetGainFocus to restore.
     */
    fun onCarouselGainFocus() {
        val featuredAssetState = featuredAssetState.value
        if (featuredAssetState is FeaturedAssetState.Visible) {
            _featuredAssetState.value = FeaturedAssetState.Hide(featuredAssetState.asset, FeaturedAssetState.State.VISIBLE)
        }
    }

    /**
     * The seasons carousel flag changes only in DetailsWithChildren; in other states both show and
     * hide do nothing.
     */
    fun showCarouselSeasons() {
        val state = state.value
        if (state is PageState.DetailsWithChildren) {
            detailsCarouselShow.value = true
        }
    }
    fun hideCarouselSeasons() {
        val state = state.value
        if (state is PageState.DetailsWithChildren) {
            detailsCarouselShow.value = false
        }
    }
    /**
     * Changes the shown asset in place without emitting a new state: its progress is copied from
     * updatedAsset, and in DetailsWithChildren updatedAsset also becomes the last watched child.
     */
    fun refreshProgress(updatedAsset: Asset) {
        try {
            val currentState = _state.value
            if (currentState is PageState.Details) {
                (_state.value as PageState.Details).asset.watchingProgress =
                    updatedAsset.watchingProgress
                if (currentState is PageState.DetailsWithChildren) {
                    (_state.value as PageState.DetailsWithChildren).lastWatchedChild = updatedAsset
                }
            }
        } catch (t: Throwable) {
            Log.e("pageViewModel", "refresh local watching progress failed")
        }
    }

    companion object {
        /**
         * The only status code treated as success by the watch-list add and remove calls.
         */
        private const val RESPONSE_OK = 200
    }
}
