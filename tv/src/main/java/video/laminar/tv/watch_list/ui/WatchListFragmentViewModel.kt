/*
 * Turns the remote watch list of asset UUIDs into a list of assets and publishes the outcome as a
 * StateFlow that starts at Loading. loadData ends in Error if the response is null, in
 * LoadedWithNoResult if it has no UUIDs, and otherwise looks up each UUID.
 */
package video.laminar.tv.watch_list.ui

import androidx.lifecycle.ViewModel
import com.mirelor.tv.core.asset.usecase.GetAsset
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import video.laminar.tv.watch_list.data.WatchListState
import video.laminar.tv.watch_list.network.WatchListRemoteProvider

class WatchListFragmentViewModel @Inject constructor(
    val getWatchList: WatchListRemoteProvider,
    val getAsset: GetAsset
) : ViewModel() {

    private val _state: MutableStateFlow<WatchListState> = MutableStateFlow(WatchListState.Loading)
    val state: StateFlow<WatchListState> get() = _state

    fun loadData() {
        // Each call launches its own coroutine, so overlapping calls run at the same time and the
        // last one to finish sets the state.
        CoroutineScope(Dispatchers.IO).launch {
            val data = getWatchList.getWatchList()
            if (data == null) {
                showError()
                return@launch
            }
            if (data.assetUuids.isEmpty()) {
                _state.value = WatchListState.LoadedWithNoResult
                return@launch
            }

            // Lookups run one after another in list order. With three UUIDs where one lookup
            // returns null, the state carries two assets.
            val list = data.assetUuids.mapNotNull { getAsset(it) }
            // A non-empty watch list whose assets all fail to resolve is reported as Error, not as
            // no results.
            if (list.isEmpty()) {
                showError()
            } else {
                _state.value = WatchListState.LoadedWihResult(list)
            }
        }
    }

    private fun showError() {
        _state.value = WatchListState.Error
    }
}
