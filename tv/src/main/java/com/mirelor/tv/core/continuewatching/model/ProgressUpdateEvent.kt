/*
 * Pairs an asset and its type with the progress being posted for it.
 */
package com.mirelor.tv.core.continuewatching.model

import com.mirelor.tv.core.asset.model.Asset

data class ProgressUpdateEvent(
    val asset: Asset,
    val type: Asset.Type,
    val watchingProgress: PostWatchingProgress
)
