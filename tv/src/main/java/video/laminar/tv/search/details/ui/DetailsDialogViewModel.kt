/*
 * Holds the details dialog's background state as a StateFlow that starts with no highlighted
 * asset. Showing an asset replaces the state with one that carries that asset. Hiding resets it to
 * a new empty state.
 */
package video.laminar.tv.search.details.ui

import androidx.lifecycle.ViewModel
import com.mirelor.tv.core.asset.model.Asset
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import video.laminar.tv.component.ui.BackgroundState

class DetailsDialogViewModel @Inject constructor() : ViewModel() {

    private val _state = MutableStateFlow<BackgroundState>(BackgroundState.NoHighlightedAsset())
    val state: StateFlow<BackgroundState> = _state

    fun displayOnJumbotron(asset: Asset) {
        _state.value = BackgroundState.HasHighlightedAsset(
            asset = asset,
        )
    }

    fun hideJumbotron() {
        _state.value = BackgroundState.NoHighlightedAsset()
    }

    fun trackImageError(width: String, url: String): String {
        return ""
    }
}
