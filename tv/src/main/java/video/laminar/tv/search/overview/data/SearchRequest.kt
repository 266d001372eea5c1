/*
 * Moshi-serialized search request body; unless set, offset is 0 and limit is 30.
 */
package video.laminar.tv.search.overview.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchRequest(@Json(name = "query") var query: String, val offset: Int = 0, val limit: Int = 30)
