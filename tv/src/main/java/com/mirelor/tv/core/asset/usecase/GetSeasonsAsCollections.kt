/*
 * Builds one collection per season of an episode's show by walking up from episode to season to
 * show. Each step fetches the parentId and requires the expected type. The show's seasons then map
 * to collections of their episodes.
 */
package com.mirelor.tv.core.asset.usecase

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.collection.model.Collection
import javax.inject.Inject

class GetSeasonsAsCollections @Inject constructor(private val getAsset: GetAsset) {

    suspend operator fun invoke(episode: Asset): List<Collection>? {
        // Non-episode input throws IllegalArgumentException instead of returning null.
        validateType(episode)
        val season = getSeason(episode) ?: return null
        val show = getShow(season) ?: return null
        return mapSeasonsToCollections(show)
    }

    private fun mapSeasonsToCollections(show: Asset): List<Collection>? =
        show.children
            ?.filter { it.children != null }
            ?.map { season -> Collection(season.name, season.children!!) }

    private fun validateType(asset: Asset) =
        require(asset.type == Asset.Type.EPISODE) {
            "Asset ${asset.id} is of type ${asset.type}. Asset must be an episode"
        }

    private suspend fun getShow(season: Asset): Asset? =
        season.parentId?.let { getAsset(it) }.takeIf { it?.type == Asset.Type.SHOW }

    private suspend fun getSeason(episode: Asset): Asset? =
        episode.parentId?.let { getAsset(it) }.takeIf { it?.type == Asset.Type.SEASON }
}
