package com.mirelor.tv.core.continuewatching.model

interface WatchProgressRepository {
    suspend fun getProgress(): List<WatchingProgress>?
    /**
     * Null when the progress could not be read.
     */
    suspend fun getSeasonProgress(assetId: String): ShowWatchingProgress?
    suspend fun updateProgress(uuid: String, postWatchingProgress: PostWatchingProgress)
}
