/*
 * Runs an asset search for a filter and publishes the outcome as a ListingState stream that starts
 * at Loading. Each searchWithFilters call cancels the earlier search job and resets the state to
 * Loading. It then queries the search provider on the IO dispatcher and writes ShowingResults or
 * NoResults on the main thread.
 */
package video.laminar.tv.listing_page

import androidx.lifecycle.ViewModel
import com.mirelor.tv.core.asset.model.AssetFilter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.laminar.tv.listing_page.data.ListingState
import video.laminar.tv.listing_page.network.RemoteElasticSearchProvider

class ListingFragmentViewModel @Inject constructor(val elasticSearch: RemoteElasticSearchProvider) :
    ViewModel() {

    val state: StateFlow<ListingState>
        get() = _state
    private val _state: MutableStateFlow<ListingState> =
        MutableStateFlow(ListingState.Loading)

    private var searchJob: Job? = null

    fun searchWithFilters(assetFilter: AssetFilter) {
        // Cancelling first keeps an older, slower search from overwriting the newer result.
        searchJob?.cancel()
        _state.value = ListingState.Loading
        // The job runs in a new scope rather than viewModelScope, so only the next
        // searchWithFilters call cancels it.
        searchJob = CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                elasticSearch.getElasticSearchResult(assetFilter)
            }
            val assets = result?.hits
            // A null result, null hits and an empty list all become NoResults.
            if (assets != null && assets.isNotEmpty()) {
                // This write runs on the main thread, after the request has finished on IO.
                _state.value = ListingState.ShowingResults(assets)
            } else {
                _state.value = ListingState.NoResults
            }

        }
    }

}
