/*
 * The position in seconds for an asset uuid, as returned by the season progress lookup.
 */
package com.mirelor.tv.core.continuewatching.model

data class ShowWatchingProgress(
    val assetUuid: String,
    val currentSecond: Long
)
