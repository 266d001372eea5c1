/*
 * Retrofit endpoint that posts the AssetFilter as the request body to /search/search and parses
 * the reply into an ElasticSearchResponse.
 */
package video.laminar.tv.listing_page.network

import com.mirelor.tv.core.asset.model.AssetFilter

import retrofit2.http.Body
import retrofit2.http.POST

import video.laminar.tv.listing_page.data.ElasticSearchResponse

interface ElasticSearchService {

    @POST("/search/search")
    suspend fun getSearchResult(@Body post:AssetFilter): ElasticSearchResponse

}
