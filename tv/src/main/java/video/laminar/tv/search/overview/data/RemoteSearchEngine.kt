/*
 * Runs the search request on the IO dispatcher and turns any thrown failure into a logged null
 * result instead of an exception.
 */
package video.laminar.tv.search.overview.data

import android.util.Log
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.laminar.tv.search.overview.model.SearchEngine

class RemoteSearchEngine @Inject constructor(private val searchService: SearchService) : SearchEngine {

  override suspend fun search(requestBody: SearchRequest): SearchResponse? = withContext(Dispatchers.IO) {
    try {
      searchService.search(requestBody)
    } catch (t: Throwable) {
      Log.e("network_error", "search: ${t.message}")
      // Callers see null for every caught failure, with no cause attached.
      null
    }
  }
}
