/*
 * Moshi-parsed search reply with the returned assets under "hits" and the "total" field as a
 * count.
 */
package video.laminar.tv.search.overview.data

import com.mirelor.tv.core.asset.model.Asset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResponse(@Json(name = "hits") var hits: List<Asset>, @Json(name = "total") var total: Int)
