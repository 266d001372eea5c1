/*
 * Wraps the remote watch progress store and moves each call to the IO dispatcher; the two reads
 * turn any failure into null, while the progress update lets failures reach the caller.
 */
package com.mirelor.tv.core.continuewatching.data

import android.util.Log
import com.mirelor.tv.core.continuewatching.model.PostWatchingProgress
import com.mirelor.tv.core.continuewatching.model.ShowWatchingProgress
import com.mirelor.tv.core.continuewatching.model.WatchProgressRepository
import com.mirelor.tv.core.continuewatching.model.WatchingProgress
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WatchingProgressRepositoryImpl @Inject constructor(
    private val remoteStore: RemoteWatchProgressStore
) : WatchProgressRepository {

    /**
     * Null means the request failed, which is distinct from an empty list returned by the server.
     */
    override suspend fun getProgress(): List<WatchingProgress>? = withContext(Dispatchers.IO) {
        try {
            remoteStore.getProgress()
        } catch (e: Throwable) {
            Log.e("network_error", "WatchingProgress")
            null
        }
    }

    override suspend fun getSeasonProgress(assetId: String): ShowWatchingProgress? =
        withContext(Dispatchers.IO) {
            try {
                remoteStore.getSeasonProgress(assetId)
            } catch (e: Throwable) {
                null
            }
        }

    override suspend fun updateProgress(uuid: String, postWatchingProgress: PostWatchingProgress) {
        // Only the thread changes; the caller still suspends until the POST completes.
        withContext(Dispatchers.IO) {
            return@withContext remoteStore.updateProgress(uuid, postWatchingProgress)
        }
    }
}
