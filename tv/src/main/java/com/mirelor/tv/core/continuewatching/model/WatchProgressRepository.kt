package com.mirelor.tv.core.continuewatching.model

interface WatchProgressRepository {
    suspend fun getProgress(): List<WatchingProgress>
    /**
     * The return type is non-null, so implementations must return a value or throw.
     */
    suspend fun getSeasonProgress(assetId: String): ShowWatchingProgress
    suspend fun updateProgress(uuid: String, postWatchingProgress: PostWatchingProgress)
}
