/*
 * Fixed set of states a page's watchlist button can show: loading, added, not added or failed.
 */
package video.laminar.tv.home.ui

sealed class PageWatchListButtonState {
    object Loading : PageWatchListButtonState()
    object Added : PageWatchListButtonState()
    object NotAdded : PageWatchListButtonState()
    object Error : PageWatchListButtonState()
}
