/*
 * Turns each change of search text into a request to the Search use case and publishes the outcome
 * as a SearchState flow. Each call launches a coroutine that records the text, awaits the result
 * and maps it to Response, EmptyResponse or Error. Loading is only the initial state and is not
 * set again by later calls.
 */
package video.laminar.tv.search.overview.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import video.laminar.tv.search.overview.data.SearchRequest
import video.laminar.tv.search.overview.data.SearchResponse
import video.laminar.tv.search.overview.data.SearchState
import video.laminar.tv.search.overview.usecase.Search

private const val TAG = "searchViewModel"

class SearchViewModel @Inject constructor(
    private val search: Search
) : ViewModel() {

    private var lastQuery: String = ""
    private val _searchState = MutableStateFlow<SearchState>(SearchState.Loading)

    /**
     * Backing property to avoid state updates from other classes
     */
    val searchState: StateFlow<SearchState>
        get() = _searchState

    val query: String
        get() = lastQuery

    fun onSearchTextChange(searchText: String) {
        // Earlier searches keep running, but only a search for the latest text sets the state.
        viewModelScope.launch {
            try {
                // Set before the search suspends. If "ca" is followed by "cat", lastQuery is "cat"
                // by the time the "ca" result arrives, so that result is dropped.
                lastQuery = searchText
                val searchRequest = SearchRequest(searchText)
                // A null result is turned into an exception, so it ends as Error through the catch
                // below.
                val searchResponse = search(searchRequest) ?: throw IllegalStateException(
                    "search error"
                )
                if (searchText == lastQuery) _searchState.value = getState(searchResponse, searchText)
            } catch (t: Throwable) {
                Log.e(TAG, t.message.toString())
                t.printStackTrace()
                if (searchText == lastQuery) _searchState.value = SearchState.Error
            }
        }
    }

    private fun getState(searchResponse: SearchResponse, searchText: String): SearchState {
        val hitsSize = searchResponse.hits.size
        Log.d(TAG, "size: $hitsSize")
        // For example, 3 hits give a Response carrying the text and 0 hits give EmptyResponse.
        return if (hitsSize > 0) {
            SearchState.Response(searchResponse, searchText)
        } else {
            SearchState.EmptyResponse
        }
    }
}
