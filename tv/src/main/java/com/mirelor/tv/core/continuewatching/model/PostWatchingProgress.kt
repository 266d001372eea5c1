/*
 * Holds the progress data to save for an asset; rootId may be left out.
 */
package com.mirelor.tv.core.continuewatching.model

data class PostWatchingProgress(
    val currentSecond: Long,
    val rootId: String? = null,
    val parentId: String?,
    val finished: Boolean,
)
