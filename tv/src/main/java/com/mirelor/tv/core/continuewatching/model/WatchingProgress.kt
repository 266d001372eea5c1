/*
 * Saved progress for each asset uuid; finished stays null unless it is set.
 */
package com.mirelor.tv.core.continuewatching.model

data class WatchingProgress(
    val assetUuid: String,
    val currentSecond: Long,
    val rootId: String?,
    val finished: Boolean? = null
)
