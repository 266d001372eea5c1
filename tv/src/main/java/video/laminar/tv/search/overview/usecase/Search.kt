/*
 * Wraps the injected search engine as a callable use case, passing each request straight through.
 */
package video.laminar.tv.search.overview.usecase

import javax.inject.Inject

import video.laminar.tv.search.overview.data.SearchRequest
import video.laminar.tv.search.overview.data.SearchResponse
import video.laminar.tv.search.overview.model.SearchEngine

class Search @Inject constructor(private val searchEngine: SearchEngine) {

    /**
     * Yields whatever the engine returns, null included.
     */
    suspend operator fun invoke(searchRequest: SearchRequest): SearchResponse? {
        return searchEngine.search(searchRequest)
    }

}
