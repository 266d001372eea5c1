/*
 * Models the featured asset's display as a closed set of cases: Loading, Visible, Hide, Details
 * and Null. Visible, Hide and Details each carry their asset and the State they came from.
 */
package video.laminar.tv.page.ui

import com.mirelor.tv.core.asset.model.Asset

sealed class FeaturedAssetState {

    object Loading : FeaturedAssetState()

    class Visible(val asset: Asset, val previousState: State) :
        FeaturedAssetState()

    class Hide(val asset: Asset, val previousState: State) :
        FeaturedAssetState()

    class Details(
        val asset: Asset, val previousState: State,
    ) :
        FeaturedAssetState()

    object Null : FeaturedAssetState()

    /**
     * Names the state a transition left; Null has no matching entry.
     */
    enum class State {
        LOADING, VISIBLE, HIDE, Details
    }
}
