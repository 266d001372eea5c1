/*
 * Lists the background modes: highlighted asset, trailer playback, hidden player, or nothing
 * highlighted.
 */
package video.laminar.tv.component.ui

import com.mirelor.tv.core.asset.model.Asset

sealed class BackgroundState {
    class HasHighlightedAsset(val asset: Asset) : BackgroundState()

    class PlayInBackground(val asset: Asset, val isForDetails: Boolean) : BackgroundState()

    object HidePlayer : BackgroundState()

    class NoHighlightedAsset : BackgroundState()
}
