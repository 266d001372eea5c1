package video.laminar.tv.listing_page

import androidx.lifecycle.ViewModel
import com.mirelor.tv.core.asset.model.AssetFilter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import video.laminar.tv.listing_page.data.ListingState
import video.laminar.tv.listing_page.network.RemoteElasticSearchProvider

class ListingFragmentViewModel @Inject constructor(val elasticSearch: RemoteElasticSearchProvider) :
    ViewModel() {

    val state: StateFlow<ListingState>
        get() = _state
    private val _state: MutableStateFlow<ListingState> =
        MutableStateFlow(ListingState.Loading)

    fun searchWithFilters(assetFilter: AssetFilter) {
        CoroutineScope(Dispatchers.IO).launch {
            val result =
                elasticSearch.getElasticSearchResult(assetFilter)
            val assets = result?.hits
            // A null result, null hits and an empty list all become NoResults.
            if (assets != null && assets.isNotEmpty()) {
                // MutableStateFlow accepts this write from the IO thread without switching to the
                // main thread.
                _state.value = ListingState.ShowingResults(assets)
            } else {
                _state.value = ListingState.NoResults
            }

        }
    }

}
