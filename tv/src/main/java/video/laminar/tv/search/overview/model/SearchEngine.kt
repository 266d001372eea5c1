/*
 * Suspending search contract; RemoteSearchEngine, bound in SearchModule, returns null when the
 * request throws.
 */
package video.laminar.tv.search.overview.model

import video.laminar.tv.search.overview.data.SearchRequest
import video.laminar.tv.search.overview.data.SearchResponse

interface SearchEngine {
  suspend fun search(requestBody: SearchRequest): SearchResponse?
}
