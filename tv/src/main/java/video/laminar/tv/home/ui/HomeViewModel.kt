/*
 * Holds the home screen's state and turns UI events into navigation commands, tracking calls and
 * toasts. loadTabs fetches the home config, gives its tabs to the menu manager, records the first
 * tab for back navigation and moves state from Loading to Ready; clear puts it back to Loading.
 * getPageName, navigateToPage and navigateToSearch depend on the Ready state, so loadTabs must
 * finish first. From construction, watch-progress events are collected and published as the asset
 * to refresh, while two focus flags tell the view where to move focus.
 */
package video.laminar.tv.home.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.config.model.MenuItem
import com.mirelor.tv.core.config.usecase.GetHomeConfig
import com.mirelor.tv.core.continuewatching.usecase.WatchProgressUpdates
import com.mirelor.tv.core.error.ErrorManager
import com.mirelor.tv.core.navigation.BackNavigationFields
import com.mirelor.tv.core.navigation.BackStackNavigator
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.core.user.usecase.CanWatchAsset
import com.mirelor.tv.core.user.usecase.IsUserPremium
import com.mirelor.tv.error.info.SentryTracker
import com.mirelor.tv.error.info.ToastManager
import com.mirelor.tv.snowplow.SnowPlow
import com.mirelor.tv.whoswatching.CurrentProfile

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect

import video.laminar.tv.menu.MenuManager

class HomeViewModel @Inject constructor(
    private val getHomeConfig: GetHomeConfig,
    private val navigator: Navigator,
    private val isUserPremium: IsUserPremium,
    private val menuManager: MenuManager,
    private val watchProgressUpdates: WatchProgressUpdates,
    private val errorManager: ErrorManager,
    private val canUserWatchAsset: CanWatchAsset,
    private val toastManager: ToastManager,
    private val strataManager: SnowPlow,
    private val sentryTracker: SentryTracker,
    val backNavigation: BackStackNavigator
) : ViewModel() {

    /**
     * Starts as Loading; only loadTabs sets Ready, and only clear returns it to Loading.
     */
    private val _state: MutableStateFlow<HomeState> = MutableStateFlow(HomeState.Loading())
    val state: StateFlow<HomeState> = _state

    /**
     * This class only ever sets the flag to true and never resets it to false.
     */
    private val _requestFocusToGenres = MutableLiveData(false)
    val requestFocusToGenres: LiveData<Boolean> = _requestFocusToGenres

    private val _requestFocusToFeaturedPlay = MutableLiveData(false)
    val requestFocusToFeaturedPlay: LiveData<Boolean> = _requestFocusToFeaturedPlay

    /**
     * Holds the asset from the latest watch-progress event, so views can redraw that asset's
     * progress.
     */
    val refreshProgress = MutableLiveData<Asset>()

    fun sendNavigateToPage(name: SnowPlow.ScreenName, type: String) {
        strataManager.trackScreenViewEvent(name, type)
    }

    fun requestFocusToFeaturedPlayer() {
        _requestFocusToFeaturedPlay.value = true
    }

    fun requestFocusToGenres() {
        _requestFocusToGenres.value = true
    }

    fun showErrorToast(): Job = viewModelScope.launch {
        toastManager.showErrorInformation()
    }

    /**
     * Collection starts at construction and runs as long as viewModelScope, which ends when the
     * view model is cleared.
     */
    init {
        listenToWatchingUpdates()
    }

    private fun listenToWatchingUpdates(): Job = viewModelScope.launch {
        // Assigning value directly works because viewModelScope runs on the main dispatcher, which
        // LiveData.setValue requires.
        watchProgressUpdates().collect { event -> refreshProgress.value = event.asset }
    }

    fun canWatchAsset(asset: Asset) = canUserWatchAsset.invoke(asset)

    fun logOut() {
        navigator.add(NavigationCommand.LogOut)
    }

    fun trackImageError(width: String, url: String){
        sentryTracker.trackImageError(width, url)
    }

    fun clear() {
        _state.value = HomeState.Loading()
    }

    fun loadTabs() {
        viewModelScope.launch {
            val config = getHomeConfig()
            if (config != null) {
                menuManager.setItems(config.tabs)
                try {
                    // The first tab is registered as the page that back navigation starts from.
                    backNavigation.addNavigationField(BackNavigationFields.Page(config.tabs[0]))
                } catch (e: Throwable) {
                    // failures here (including an empty tab list) are ignored
                }
                // Ready is set even when registering the first tab failed, so the screen still
                // loads.
                _state.value = HomeState.Ready(config)
            } else {
                // With no config, state stays Loading and the error manager picks the message
                // based on connectivity.
                errorManager.showErrorDependsOnConnection("home_tabs", false)
            }
        }
    }

    fun backToProfiles() {
        navigator.add(NavigationCommand.ChooseProfile)
        // The current profile is cleared only after the ChooseProfile command has been queued.
        CurrentProfile.currentProfile = null
    }

    /**
     * Blocks the calling thread until the premium check returns, and passes false as its argument.
     */
    fun isPremium() = runBlocking {
        isUserPremium.invoke(false)
    }

    fun signInClick() {
        navigator.add(NavigationCommand.Login)
    }

    fun getPageName(position: Int): String {
        val currentState = state.value
        // Before the config loads, this throws IllegalStateException. A position outside the tab
        // list throws IndexOutOfBoundsException; with 3 tabs, position 3 throws.
        check(currentState is HomeState.Ready) { "Page is not loaded yet" }
        return currentState.config.tabs[position].title
    }

    fun onSearchItemClick(asset: Asset) {
        navigator.add(NavigationCommand.SearchDetails(asset))
    }

    /**
     * The optional callback, null by default, is carried unchanged inside the SearchDetails
     * command.
     */
    fun onListingItemClick(
        asset: Asset,
        onWatchlistAssetChanged: ((asset: Asset, isAdded: Boolean) -> Unit)? = null
    ) {
        navigator.add(NavigationCommand.SearchDetails(asset, onWatchlistAssetChanged))
    }

    fun navigateToPage(menuItem: MenuItem) {
        val currentState = state.value
        // Clicks that arrive before the config is Ready are dropped without any feedback.
        if (currentState is HomeState.Ready) {
            navigator.add(
                NavigationCommand.Page(
                    menuItem
                )
            )
        }
    }

    fun navigateToSearch(query: String) {
        val currentState = state.value
        // As with page navigation, a search before Ready does nothing.
        if (currentState is HomeState.Ready) {
            navigator.add(NavigationCommand.Search(query))
        }
    }
}
