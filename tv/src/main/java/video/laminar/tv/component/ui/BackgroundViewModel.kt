/*
 * Keeps the background mode in a StateFlow that starts at NoHighlightedAsset and changes through
 * trailer, hide and stop calls. It also holds a top-gradient flag and passes calls through to the
 * token and URL use cases.
 */
package video.laminar.tv.component.ui

import androidx.lifecycle.ViewModel
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.DrmToken
import com.mirelor.tv.core.asset.usecase.CreateVideoUrlWithToken
import com.mirelor.tv.core.asset.usecase.GetRemoteAssetToken
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BackgroundViewModel @Inject constructor(
    private val getUrlWithTokenUseCase: CreateVideoUrlWithToken,
    private val remoteTokenProvider: GetRemoteAssetToken,
) : ViewModel() {
    /**
     * PlayInBackground and NoHighlightedAsset are plain classes, so each call makes a new, unequal
     * value that the StateFlow emits again. HidePlayer is an object, so repeated stopPlayer calls
     * emit only once.
     */
    private val _state: MutableStateFlow<BackgroundState> =
        MutableStateFlow(BackgroundState.NoHighlightedAsset())
    val state: StateFlow<BackgroundState> = _state

    /**
     * A plain property, not observable; the companion defines BACKGROUND_HUGE and BACKGROUND_SMALL
     * for it.
     */
    var backgroundType = BACKGROUND_HUGE

    private val _topGradientVisible = MutableStateFlow(false)
    val topGradientVisible: StateFlow<Boolean> = _topGradientVisible

    /**
     * Must be called from a coroutine; returns whatever the remote provider returns, which may be
     * null.
     */
    suspend fun getToken(assetId: String, slug: String): DrmToken? = remoteTokenProvider.invoke(assetId, slug)
    fun setTopGradient(value: Boolean) {
        _topGradientVisible.value = value
    }

    fun playTrailerInBackground(asset: Asset, isForDetails: Boolean = false) {
        _state.value = BackgroundState.PlayInBackground(asset, isForDetails)
    }

    fun getUrlWithToken(defaultDrmUrl: String, dashToken: String): String = getUrlWithTokenUseCase(
        defaultDrmUrl,
        dashToken,
    )

    fun hideJumbotron() {
        _state.value = BackgroundState.NoHighlightedAsset()
    }

    fun stopPlayer() {
        _state.value = BackgroundState.HidePlayer
    }

    companion object {
        const val TAG = "play_in_background"
        const val BACKGROUND_HUGE = "huge"
        const val BACKGROUND_SMALL = "small"
    }
}
