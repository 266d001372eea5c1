/*
 * Finds the episode that follows a given one. It loads the parent season and looks for the next
 * sibling in that season's remote child list. If there is none, it takes the first child of the
 * show's next season. A missing parent, a parent of the wrong type or a failed lookup yields null.
 */
package com.mirelor.tv.core.asset.usecase

import com.mirelor.tv.core.asset.data.RemoteAssetChildrenProvider
import com.mirelor.tv.core.asset.model.Asset
import javax.inject.Inject

class FindNextEpisode @Inject constructor(
    private val getAsset: GetAsset,
    private val remoteAssetChildrenProvider: RemoteAssetChildrenProvider,
) {

    suspend operator fun invoke(episode: Asset): Asset? {
        // A non-episode input throws IllegalArgumentException instead of returning null.
        require(hasWrongType(episode) == false) { "Asset must be an episode" }

        val season = getSeason(episode) ?: return null

        return findNextEpisode(season, episode) ?: getFirstFromNextSeason(season)
    }

    private fun hasWrongType(asset: Asset) = asset.type != Asset.Type.EPISODE

    private suspend fun getSeason(episode: Asset): Asset? {
        val parentSeasonId = episode.parentId ?: return null
        val parentSeason = getAsset(parentSeasonId) ?: return null
        return if (parentSeason.type == Asset.Type.SEASON) parentSeason else null
    }

    private suspend fun findNextEpisode(season: Asset, episode: Asset): Asset? {
        val episodes = remoteAssetChildrenProvider.getAssetChildren(season.id)

        episodes?.forEachIndexed { index, episodeToCheckIsAfter ->
            val isTheSameEpisode = episodeToCheckIsAfter.id == episode.id
            // Example: with three episodes, a match at index 2 is the last one, so nothing is
            // returned and the caller tries the next season.
            val isNotLastEpisode = index + 1 < episodes.size

            if (isTheSameEpisode && isNotLastEpisode) {
                return episodes[index + 1]
            }
        }

        return null
    }

    private suspend fun getFirstFromNextSeason(currentSeason: Asset): Asset? {
        val show = getShow(currentSeason) ?: return null

        if (!show.contains(currentSeason)) return null

        // The result is null if there is no next season or that season has no first child.
        return show.nextChild(currentSeason)?.firstChild()
    }

    private suspend fun getShow(season: Asset): Asset? {
        val parentShowId = season.parentId ?: return null
        val parentShow = getAsset(parentShowId) ?: return null
        return if (parentShow.type == Asset.Type.SHOW) parentShow else null
    }

}
