/*
 * Retrofit endpoint POSTing a SearchRequest body to search/search; failures throw.
 */
package video.laminar.tv.search.overview.data

import retrofit2.http.Body
import retrofit2.http.POST

interface SearchService {
  @POST("search/search")
  suspend fun search(@Body requestBody: SearchRequest): SearchResponse
}
