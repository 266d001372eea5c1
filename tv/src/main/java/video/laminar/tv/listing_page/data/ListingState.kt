/*
 * Three states a listing can be in: loading, no results, or showing a given list of assets.
 */
package video.laminar.tv.listing_page.data

import com.mirelor.tv.core.asset.model.Asset

sealed class ListingState {
    object Loading: ListingState()
    object NoResults: ListingState()
    class ShowingResults(val assets: List<Asset>): ListingState()
}
