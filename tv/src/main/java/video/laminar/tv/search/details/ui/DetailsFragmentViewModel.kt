/*
 * The view model behind the details screen for a single asset. setAsset loads the asset, and for
 * premium users it also fetches the like status, whether the asset is on the watch list and the
 * continue-watching progress; it then builds the season collections. The UI reads StateFlows for
 * the screen mode, the watch-list button and the watching progress, and LiveData for the like
 * status, carousel visibility, button loading flags and seasons. Some work runs in viewModelScope,
 * while the continue-watching and watch-list calls run in new CoroutineScope(Dispatchers.IO)
 * instances that write the flows from background threads. Click handlers route to playback, the
 * rate screen or access checks, and stopJob cancels the tracked jobs and sets the screen to Close.
 */
package video.laminar.tv.search.details.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.Content
import com.mirelor.tv.core.asset.usecase.GetAsset
import com.mirelor.tv.core.collection.model.Collection
import com.mirelor.tv.core.continuewatching.data.WatchingProgressRepositoryImpl
import com.mirelor.tv.core.continuewatching.model.WatchingProgress
import com.mirelor.tv.core.continuewatching.usecase.WatchProgressUpdates
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.core.user.usecase.CanWatchAsset
import com.mirelor.tv.core.user.usecase.CheckAccess
import com.mirelor.tv.core.user.usecase.IsUserPremium
import com.mirelor.tv.core.user.usecase.PlayAsset
import com.mirelor.tv.error.info.SentryTracker

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import video.laminar.tv.home.ui.PageWatchListButtonState
import video.laminar.tv.page.ui.ButtonLoadingState
import video.laminar.tv.rate.LikeStatus
import video.laminar.tv.rate.network.RemoteRateProvider
import video.laminar.tv.search.details.data.DetailsWatchingProgressState
import video.laminar.tv.search.details.data.SearchDetailsStates
import video.laminar.tv.watch_list.data.ChangeWatchListAssetStateData
import video.laminar.tv.watch_list.network.WatchListRemoteProvider

/**
 * Construction calls listenToWatchingUpdates from init, so the progress state can change even
 * before setAsset is called.
 */
class DetailsFragmentViewModel @Inject constructor(
    private val navigator: Navigator,
    private val getRating: RemoteRateProvider,
    private val getAsset: GetAsset,
    private val getContinueWatching: WatchingProgressRepositoryImpl,
    private val watchListRemoteProvider: WatchListRemoteProvider,
    private val playAsset: PlayAsset,
    private val watchProgressUpdates: WatchProgressUpdates,
    private val canUserWatchAsset: CanWatchAsset,
    private val isPremium: IsUserPremium,
    private val checkAccess: CheckAccess,
    private val sentryTracker: SentryTracker
) : ViewModel() {
    /**
     * Set by setAsset once the fetch returns a non-null asset. While it is null, the click
     * handlers and watch-list actions do nothing.
     */
    private var assetMain: Asset? = null
        /**
         * Holds the like-status load started by downloadLike so that stopJob can cancel it.
         */
        private var job : Job? = null

    /**
     * Called on the main thread after a successful watch-list request. The Boolean is false after
     * an add and true after a removal.
     */
    var onWatchlistAssetChanged: ((Asset, Boolean) -> Unit)? = null
    private var watchListJob: Job? = null
    /**
     * Starts in Loading. addToWatchlist only proceeds from NotAdded and removeFromWatchList only
     * from Added, so in Loading or Error both are ignored.
     */
    private val _watchListState = MutableStateFlow<PageWatchListButtonState>(PageWatchListButtonState.Loading)
    val watchListState: StateFlow<PageWatchListButtonState> get() = _watchListState

    val detailsCarouselShow = MutableLiveData(false)
    /**
     * The flags are mutated in place, as in setAsset and loadChildren, and are published only when
     * refreshButtonsState reassigns the value.
     */
    val buttonLoadingState = MutableLiveData(ButtonLoadingState(false, false, false, false))

    /**
     * Stays Loading until loadContinueWatching or a progress update writes Loaded or NoProgress.
     */
    private val _watchingProgressState = MutableStateFlow<DetailsWatchingProgressState>(DetailsWatchingProgressState.Loading)
    val watchingProgressState: StateFlow<DetailsWatchingProgressState> get() = _watchingProgressState


    /**
     * Screen mode. The watch-list actions require Details, setLikeStatus leaves Rating, and
     * stopJob ends in Close.
     */
    private val state = MutableStateFlow<SearchDetailsStates>(SearchDetailsStates.Loading)
    val _state: StateFlow<SearchDetailsStates> get() = state

    /** Like Flags */
    private val likeStatus = MutableLiveData<LikeStatus>()
    val _likeStatus: LiveData<LikeStatus> get() = likeStatus
    val collectionData = MutableLiveData<ArrayList<Collection>>()

    init {
        listenToWatchingUpdates()
    }

    fun getAsset(): Asset? {
        return assetMain
    }

    /**
     * Assigning the same object back makes MutableLiveData notify observers again, so in-place
     * flag changes become visible.
     */
    fun refreshButtonsState() {
        buttonLoadingState.value = buttonLoadingState.value
    }

    fun resetButtonLoading(){
        buttonLoadingState.value = ButtonLoadingState(false, false, false, false)
    }

    fun setOnWatchListChange(onChanged: (Asset, Boolean) -> Unit) {
        this.onWatchlistAssetChanged  = onChanged
    }

    fun trackImageError(width: String, url: String) {
        sentryTracker.trackImageError(width, url)
    }

    /**
     * Each emitted update replaces the progress state with a Loaded state holding the asset that
     * the update carries.
     */
    private fun listenToWatchingUpdates(): Job {
        return viewModelScope.launch {
            watchProgressUpdates().collect {
                _watchingProgressState.value = DetailsWatchingProgressState.Loaded(it.asset)
            }
        }
    }

    fun getLanguageIso() = "en"

    fun showCarouselSeasons() {
        detailsCarouselShow.value = true
    }

    fun hideCarouselSeasons() {
        detailsCarouselShow.value = false
    }

    fun canWatchAsset(_asset: Asset): Boolean {
        return canUserWatchAsset.invoke(_asset)
    }


    /**
     * If no asset is found, the method returns and no state changes. For premium users the like,
     * watch-list and progress loads start before loadChildren. Otherwise the watch-list flag is
     * set and the like status becomes NOT_AUTHORIZED. loadChildren runs inside this coroutine, so
     * assetMain is already set when it runs.
     */
    fun setAsset(assstId: String) {
        viewModelScope.launch {
            val asset = getAsset.invoke(assstId) ?: return@launch
            assetMain = asset
            _watchingProgressState.value = DetailsWatchingProgressState.Loading
            if (isPremium()) {
                downloadLike(asset.id)
                if (isPremium()) {
                    setUpWatchingListState(asset.id)
                    loadContinueWatching(asset.id)
                }
            } else {
                // This mutates the flag without emitting; the refreshButtonsState call at the end
                // of loadChildren publishes it.
                buttonLoadingState.value?.watchList = true
                likeStatus.value = LikeStatus.NOT_AUTHORIZED
            }
            loadChildren()
        }
    }

    /**
     * The first episode is the first child of the first season. Empty lists throw on get(0), and
     * that is caught, so the result is null; a null children list also gives null.
     */
    private fun getFirstEpisode(asset: Asset): Asset? {
        if(asset.type != Asset.Type.SHOW) return null
        var firstEpisode:Asset? = null
        try {
            firstEpisode = asset.children?.get(0)?.children?.get(0)
        } catch (e:Exception) {
            // no season or episode available
        }
        return firstEpisode
    }

    fun onFragmentStart() {
        state.value = SearchDetailsStates.Loading
    }

    /**
     * Progress is cleared before playback so that playback is not given a resume point.
     */
    fun onWatchFromBeginningClick() {
        assetMain?.let {
            it.watchingProgress = null
            playAsset(it, Content.Type.MAIN)
        }
    }

    /**
     * Fetches the asset again. For a show it prefers the last watched episode and otherwise the
     * first episode. If neither exists, the state is left as it is. A movie gets Loaded with its
     * progress or NoProgress. Other types leave the state unchanged.
     */
    private fun loadContinueWatching(assetId: String) = CoroutineScope(Dispatchers.IO).launch {
        val asset = getAsset.invoke(assetId)
        if(asset == null) {
            _watchingProgressState.value = DetailsWatchingProgressState.NoProgress
            return@launch
        }

        when(asset.type){
            Asset.Type.SHOW -> {
                val continueWatching = getLastWatchedChild(asset)?.let { _asset ->
                    _asset.parentOrder = getParentOrder(_asset)
                    // This replaces the progress set in getLastWatchedChild with the episode's own
                    // record, which is null if that lookup finds none.
                    _asset.watchingProgress = getWatchingProgressForEpisode(_asset)
                    DetailsWatchingProgressState.Loaded(_asset)
                } ?: getFirstEpisode(asset)?.let { _asset ->
                    DetailsWatchingProgressState.Loaded(_asset)
                }
                continueWatching?.let { _watchingProgressState.value = it }
            }
            Asset.Type.MOVIE -> {
                val continueWatching = getWatchingProgressForMovie(asset)?.let { _progress ->
                    asset.watchingProgress = _progress
                    DetailsWatchingProgressState.Loaded(asset)
                } ?: run {
                    DetailsWatchingProgressState.NoProgress
                }
                _watchingProgressState.value = continueWatching
            }
            else -> {

            }
        }
    }

    /**
     * Movie progress is looked up by the movie's own id, with a null third field.
     */
    private suspend fun getWatchingProgressForMovie(asset: Asset): WatchingProgress? {
        if(asset.type != Asset.Type.MOVIE) return null

        return getContinueWatching.getSeasonProgress(asset.id)?.let {
            WatchingProgress(asset.id, it.currentSecond, null)
        }
    }

    /**
     * Episode progress is looked up by the episode id and carries the episode's rootId as its
     * third field.
     */
    private suspend fun getWatchingProgressForEpisode(asset: Asset): WatchingProgress? {
        if(asset.type != Asset.Type.EPISODE) return null

        return getContinueWatching.getSeasonProgress(asset.id)?.let {
            WatchingProgress(asset.id, it.currentSecond, asset.rootId)
        }
    }


    /**
     * Returns the order of the episode's parent, its season, by fetching that parent. It returns
     * null for non-episodes or when there is no parentId.
     */
    private suspend fun getParentOrder(asset: Asset):Int? {
        if(asset.parentId == null || asset.type != Asset.Type.EPISODE) return null
        return getAsset.invoke( asset.parentId!!)?.order
    }

    /**
     * The show's progress record names the last watched episode through assetUuid. That episode is
     * fetched and given a progress entry built from the record's currentSecond.
     */
    private suspend fun getLastWatchedChild(_asset: Asset): Asset? {
        if(_asset.type != Asset.Type.SHOW) return null
        return getContinueWatching.getSeasonProgress(_asset.id)?.let {
            getAsset.invoke(it.assetUuid)?.also { _asset ->
                _asset.watchingProgress = WatchingProgress(_asset.id, it.currentSecond, null)
            }
        }
    }

    /**
     * runBlocking blocks the calling thread, the main thread when called from setAsset, until the
     * use case returns.
     */
    fun isPremium(): Boolean = runBlocking { isPremium.invoke(false) }

    /**
     * A rating result moves the screen out of Rating, set by onLikeClick, back to Details.
     */
    fun setLikeStatus(status: LikeStatus) {
        likeStatus.value = status
        if (state.value is SearchDetailsStates.Rating) {
            state.value = SearchDetailsStates.Details
        }
    }

    /**
     * Shows LOADING first, then checks premium again inside the coroutine before asking for the
     * rating.
     */
    private fun downloadLike(assetId: String) {
        job = viewModelScope.launch {
            likeStatus.value = LikeStatus.LOADING
            val status = if (!isPremium.invoke(false)) LikeStatus.NOT_AUTHORIZED else getLikeStatus(assetId)
            likeStatus.value = status
        }
    }


    /**
     * With no asset or no children it goes straight to Details. Otherwise it builds seasons, and
     * any exception falls back to Details. The seasons flag is set and published in either case.
     */
    private fun loadChildren() {
        val asset = assetMain

        if(asset == null || !asset.hasChildren){
            state.value = SearchDetailsStates.Details
        } else {
            viewModelScope.launch {
                try {
                    if(asset.children?.size == 0) {
                        state.value = SearchDetailsStates.Details
                    } else {
                        loadSeasons(asset)
                    }
                } catch (e: Throwable) {
                    state.value = SearchDetailsStates.Details
                    e.printStackTrace()
                }
            }
        }
        buttonLoadingState.value?.seasons = true
        refreshButtonsState()
    }

    /**
     * The guards require the Details screen, a NotAdded button and a loaded asset, in that order.
     * The flow updates happen on the IO thread, and only the callback is switched to Main.
     */
    fun addToWatchlist() {
        if (_state.value !is SearchDetailsStates.Details) return
        if(_watchListState.value != PageWatchListButtonState.NotAdded) return
        val assetToAdd = assetMain ?: return
        CoroutineScope(Dispatchers.IO).launch {
            _watchListState.value = PageWatchListButtonState.Loading
            val response = watchListRemoteProvider.addAssetToWatchList(ChangeWatchListAssetStateData(assetToAdd.id))
            // Only an exact 200 counts as success; any other response sets Error.
            if (response == RESPONSE_OK) {
                withContext(Dispatchers.Main) { onWatchlistAssetChanged?.invoke(assetToAdd, false) }
                _watchListState.value = PageWatchListButtonState.Added
            } else { _watchListState.value = PageWatchListButtonState.Error }
        }
    }

    fun removeFromWatchList() {
        if (_state.value !is SearchDetailsStates.Details) return
        if(_watchListState.value != PageWatchListButtonState.Added) return
        val assetToRemove = assetMain ?: return
        CoroutineScope(Dispatchers.IO).launch {
            _watchListState.value = PageWatchListButtonState.Loading
            val response = watchListRemoteProvider.deleteAssetFromWatchList(ChangeWatchListAssetStateData(assetToRemove.id))
            if (response == RESPONSE_OK) {
                withContext(Dispatchers.Main) { onWatchlistAssetChanged?.invoke(assetToRemove, true) }
                _watchListState.value = PageWatchListButtonState.NotAdded
            } else { _watchListState.value = PageWatchListButtonState.Error }
        }
    }

    /**
     * A null answer from the provider sets Error, and true or false maps to Added or NotAdded.
     */
    private fun setUpWatchingListState(assetId: String) {
        _watchListState.value = PageWatchListButtonState.Loading
        watchListJob = CoroutineScope(Dispatchers.IO).launch {
            watchListRemoteProvider.checkIfAssetIsInWatchList(assetId)?.let { result ->
                if (result) _watchListState.value = PageWatchListButtonState.Added
                else _watchListState.value = PageWatchListButtonState.NotAdded
            } ?: run { _watchListState.value = PageWatchListButtonState.Error }
        }
    }

    /**
     * "LIKE" and "DISLIKE" map directly. Any other value, a null response, or any thrown error
     * gives NOT_LIKED.
     */
    private suspend fun getLikeStatus(assetId: String): LikeStatus {
        return try {
            getRating.get(assetId).run {
                when(this?.like){
                    "LIKE" -> LikeStatus.LIKED
                    "DISLIKE" -> LikeStatus.DISLIKED
                    else -> LikeStatus.NOT_LIKED


                }
            }
        } catch (e: Throwable){
            LikeStatus.NOT_LIKED
        }
    }

    /**
     * Only seasons with episodes become collections, each titled with the season name. For
     * example, seasons with 3, 0 and 5 episodes give two collections.
     */
    internal fun loadSeasons(asset: Asset) {
        val dataForShow: ArrayList<Collection> = ArrayList()
        asset.children?.forEach { child ->
            if(child.children?.isNotEmpty() == true) {
                dataForShow.add(Collection(child.name, child.children!!))
            }
        }
        state.value = SearchDetailsStates.Details
        collectionData.value = dataForShow
    }

    /**
     * Opens the rate screen with the tag "openedBySearch" and sets Rating, so that setLikeStatus
     * returns the screen to Details.
     */
    fun onLikeClick() {
        assetMain?.let {
            val id = it.id
            val name = it.name
            val image = it.jumbotronImage()
            navigator.add(NavigationCommand.Rate(id, name, image, "openedBySearch"))
            state.value = SearchDetailsStates.Rating
        }
    }

    /**
     * When progress is Loaded, its asset is played instead of the main asset. For a show that
     * asset is the last watched or first episode. The Watch state is set even when no asset is
     * loaded.
     */
    fun onWatchClicked() {
        state.value = SearchDetailsStates.Watch
        val continueWatchingCarouselAsset = _watchingProgressState.value
        assetMain?.let { asset ->
            when(continueWatchingCarouselAsset) {
                is DetailsWatchingProgressState.Loaded -> playAsset(
                    continueWatchingCarouselAsset.asset,
                    Content.Type.MAIN
                )
                else -> playAsset(asset, Content.Type.MAIN)
            }
        }
    }

    /**
     * Sets the state back to Details before starting the trailer.
     */
    fun onTrailerClicked() {
        val _asset = assetMain ?: return
        state.value = SearchDetailsStates.Details
        playAsset.invoke(_asset, Content.Type.TRAILER)
    }

    /**
     * A child asset with a main video plays directly; otherwise access is checked. Nothing happens
     * until the main asset has loaded.
     */
    fun onAssetClick(asset: Asset) {
        if (assetMain != null) {
            if (asset.mainVideo() != null) {
                playAsset.invoke(asset, Content.Type.MAIN)
            } else {
                checkAccess.invoke(asset)
            }
        }
    }

    /**
     * Cancels only the like job and the watch-list check; the continue-watching and add/remove
     * coroutines are not held here.
     */
    fun stopJob(){
        job?.cancel()
        watchListJob?.cancel()
        state.value = SearchDetailsStates.Close
    }

    /**
     * The status code that addToWatchlist and removeFromWatchList compare provider responses
     * against.
     */
    companion object { private const val RESPONSE_OK = 200}
}
