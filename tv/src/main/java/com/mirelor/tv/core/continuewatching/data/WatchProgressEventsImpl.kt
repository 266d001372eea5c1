/*
 * One app-wide channel for progress update events; Singleton scope makes emitters and observers
 * share the same flow.
 */
package com.mirelor.tv.core.continuewatching.data

import com.mirelor.tv.core.continuewatching.model.ProgressUpdateEvent
import com.mirelor.tv.core.continuewatching.model.WatchProgressEvents
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

@Singleton
class WatchProgressEventsImpl @Inject constructor(): WatchProgressEvents {

    /**
     * No replay or buffer: emit waits for current collectors, and events sent with no collector
     * are lost.
     */
    private val events = MutableSharedFlow<ProgressUpdateEvent>()

    override suspend fun emit(event: ProgressUpdateEvent) {
        events.emit(event)
    }

    override fun observe(): Flow<ProgressUpdateEvent> = events
}
