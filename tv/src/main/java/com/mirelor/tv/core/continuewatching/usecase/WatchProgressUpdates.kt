/*
 * Exposes WatchProgressEvents.observe as an operator, so callers collect watchProgressUpdates() to
 * react to each ProgressUpdateEvent, such as those UpdateWatchingProgress emits.
 */
package com.mirelor.tv.core.continuewatching.usecase

import com.mirelor.tv.core.continuewatching.model.ProgressUpdateEvent
import com.mirelor.tv.core.continuewatching.model.WatchProgressEvents
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class WatchProgressUpdates @Inject constructor(
    private val watchProgressEvents: WatchProgressEvents
) {
    operator fun invoke(): Flow<ProgressUpdateEvent> {
        return watchProgressEvents.observe()
    }
}
