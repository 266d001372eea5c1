/*
 * Calls the Retrofit search service and turns any thrown error into a debug log line and a null
 * result, so the exception never reaches callers.
 */
package video.laminar.tv.listing_page.network

import android.util.Log

import com.mirelor.tv.core.asset.model.AssetFilter

import javax.inject.Inject

import video.laminar.tv.listing_page.data.ElasticSearchResponse

class RemoteElasticSearchProvider @Inject constructor(private val elasticSearchService: ElasticSearchService) : ElasticSearchProvider{
    override suspend fun getElasticSearchResult(assetFilter: AssetFilter) : ElasticSearchResponse? {
        // Every Throwable is caught here, so callers cannot tell a network failure from a parsing
        // failure; both arrive as null.
        try {
            return elasticSearchService.getSearchResult(assetFilter)
        } catch(e: Throwable) {
            Log.d("network_error", "elsatic search error: ${e.message}")
            return null
        }
    }
}
