/*
 * Carries the assets returned by a search together with an integer total reported alongside them.
 */
package video.laminar.tv.listing_page.data

import com.mirelor.tv.core.asset.model.Asset

data class ElasticSearchResponse(
    val hits: List<Asset>,
    val total: Int
)
