/*
 * Contract for publishing progress updates through a suspending emit and reading them back as a
 * Flow.
 */
package com.mirelor.tv.core.continuewatching.model

import kotlinx.coroutines.flow.Flow

interface WatchProgressEvents {
    fun observe(): Flow<ProgressUpdateEvent>
    suspend fun emit(event: ProgressUpdateEvent)
}
