/*
 * States of fetching an asset's watching progress: in flight, loaded with the Asset, none found,
 * or failed.
 */
package video.laminar.tv.search.details.data

import com.mirelor.tv.core.asset.model.Asset

sealed class DetailsWatchingProgressState {
    object Loading : DetailsWatchingProgressState()
    class Loaded(val asset: Asset) : DetailsWatchingProgressState()
    object NoProgress : DetailsWatchingProgressState()
    object Error : DetailsWatchingProgressState()
}
