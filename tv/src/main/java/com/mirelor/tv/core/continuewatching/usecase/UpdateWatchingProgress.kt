/*
 * Records a viewer's progress for an asset. It first publishes a ProgressUpdateEvent to
 * WatchProgressEvents observers, then saves the same data in the repository under the asset's id.
 */
package com.mirelor.tv.core.continuewatching.usecase

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.continuewatching.model.PostWatchingProgress
import com.mirelor.tv.core.continuewatching.model.ProgressUpdateEvent
import com.mirelor.tv.core.continuewatching.model.WatchProgressEvents
import com.mirelor.tv.core.continuewatching.model.WatchProgressRepository
import javax.inject.Inject

class UpdateWatchingProgress @Inject constructor(
    private val watchProgressRepository: WatchProgressRepository,
    private val watchProgressEvents: WatchProgressEvents
) {
    /**
     * Emit is awaited first, so saving starts only after emit returns. If updateProgress throws,
     * observers have already received the event for progress that was not saved.
     */
    suspend fun invoke(
        asset: Asset,
        assetType: Asset.Type,
        data: PostWatchingProgress
    ) {
        // Create an event based on the watching progress update,
        // then persist the progress.
        watchProgressEvents.emit(
            ProgressUpdateEvent(
                asset = asset,
                type = assetType,
                watchingProgress = data
            )
        )
        watchProgressRepository.updateProgress(
            uuid = asset.id,
            postWatchingProgress = data
        )
    }

}
