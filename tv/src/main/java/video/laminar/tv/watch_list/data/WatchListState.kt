/*
 * Screen states for the watch list. Both result variants extend Loaded, so a single check on
 * Loaded covers either one.
 */
package video.laminar.tv.watch_list.data

import com.mirelor.tv.core.asset.model.Asset

sealed class WatchListState {
    object Loading : WatchListState()
    open class Loaded : WatchListState()
    class LoadedWihResult(val assets: List<Asset>) : Loaded()
    object LoadedWithNoResult : Loaded()
    object Error : WatchListState()
}
