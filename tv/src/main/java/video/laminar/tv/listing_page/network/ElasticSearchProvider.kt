/*
 * Fetches search results for an asset filter; implementations may return null instead of a
 * response.
 */
package video.laminar.tv.listing_page.network

import com.mirelor.tv.core.asset.model.AssetFilter

import video.laminar.tv.listing_page.data.ElasticSearchResponse

interface ElasticSearchProvider {
    suspend fun getElasticSearchResult(assetFilter: AssetFilter) : ElasticSearchResponse?
}
