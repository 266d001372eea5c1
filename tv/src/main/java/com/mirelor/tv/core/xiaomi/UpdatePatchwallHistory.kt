/*
 * Turns a ProgressUpdateEvent into a history record and writes it through PatchWallUtils using the
 * application context. invoke updates the record when one already exists for the asset id and
 * inserts a new one otherwise. Both paths build the record with toHistoryVideo, which derives the
 * deep-link URI, age rating and season id from the asset.
 */
package com.mirelor.tv.core.xiaomi

import android.content.Context
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.continuewatching.model.ProgressUpdateEvent
import com.fenrerex.patchwall.support.media.HistoryVideo
import com.fenrerex.patchwall.support.media.PatchWallUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Writes watching progress events to the Patchwall history
 */

class UpdatePatchwallHistory @Inject constructor(
    @ApplicationContext val app : Context
) {


    /**
     * Requires event.asset.duration to be non-null. The title comes from the asset description and
     * the position from the current second of watching progress.
     */
    private fun toHistoryVideo(event: ProgressUpdateEvent) : HistoryVideo =

        HistoryVideo.Builder(event.asset.id,getUri(event.asset), toPatchWallAge(event.asset))
            .setTitle(event.asset.description)
            .setPosition(event.watchingProgress.currentSecond)
            .setDuration(event.asset.duration!!)
            .setSeasonId(getSeasonId(event.asset))
            .setVerticalPoster(event.asset.verticalPoster()?.defaultUrl())
            .build()


    /**
     * A missing minAge falls back to "18+", whose toInt throws, so runCatching yields FOR_ADULT.
     * For example, "12" gives "all" and "16" gives "16+", while "18" or any non-numeric text gives
     * "18+".
     */
    private fun toPatchWallAge(asset: Asset) = runCatching {
        when((asset.censorships?.minAge ?: "18+").toInt()){
            in 0..15 -> FOR_ALL
            in 16..17 -> PARENT_GUIDANCE
            else -> FOR_ADULT
        }
    }.getOrDefault(FOR_ADULT)


    private fun getUri(asset: Asset) : String {
        // The deep link carries the asset id as its id query parameter.
        return "laminar://watch?id=" + asset.id
    }

    /**
     * Episodes report their parentId as the season id, and every other type uses "0".
     */
    private fun getSeasonId(asset: Asset) = if (asset.type == Asset.Type.EPISODE) asset.parentId else "0"

    operator fun invoke(event: ProgressUpdateEvent) {
        with(event){
            // The existence check picks update or insert, so a repeated event for one asset does
            // not add a second insert.
            if(PatchWallUtils.existHistoryVideo(app,asset.id)){
                PatchWallUtils.updateHistoryVideo(
                    app,
                    toHistoryVideo(this))
            }else{
                PatchWallUtils.insertHistoryVideo(
                    app,
                    toHistoryVideo(this))
            }
        }
    }

    companion object{
        const val PROGRESS_EVENT_KEY = "progress_key"
        const val PARENT_GUIDANCE = "16+"
        const val FOR_ADULT = "18+"
        const val FOR_ALL = "all"
    }

}
