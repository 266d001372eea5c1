/*
 * Possible search outcomes: loading, empty, error, or a response paired with a query string.
 */
package video.laminar.tv.search.overview.data

sealed class SearchState {
  object Loading : SearchState()
  object EmptyResponse : SearchState()
  object Error : SearchState()
  class Response(val searchResponse: SearchResponse, val query: String) : SearchState()
}
