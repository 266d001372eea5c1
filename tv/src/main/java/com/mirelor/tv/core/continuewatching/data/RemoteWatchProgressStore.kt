/*
 * Declares the Retrofit endpoints for watch progress: a list of everything in progress, the
 * progress of one show's seasons by parent id, and a POST that stores progress for one item.
 */
package com.mirelor.tv.core.continuewatching.data

import com.mirelor.tv.core.continuewatching.model.PostWatchingProgress
import com.mirelor.tv.core.continuewatching.model.ShowWatchingProgress
import com.mirelor.tv.core.continuewatching.model.WatchingProgress
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RemoteWatchProgressStore {
    @GET("/favorites/watching")
    suspend fun getProgress(): List<WatchingProgress>

    /**
     * The Kotlin parameter assetId fills the parentId path segment.
     */
    @GET("/favorites/watching/{parentId}")
    suspend fun getSeasonProgress(@Path("parentId") assetId: String): ShowWatchingProgress?

    @POST("/favorites/watching/{uuid}")
    suspend fun updateProgress(
        @Path("uuid") uuid: String,
        @Body postWatchingProgress: PostWatchingProgress
    )
}
