/*
 * Suspending lookups of an asset, its DRM token and an integer code.
 */
package com.mirelor.tv.core.asset.model

interface AssetProvider {
    suspend fun get(assetId: String): Asset?
    suspend fun getTokenForAsset(id: String, slug: String) : DrmToken?
    suspend fun getCode(assetId: String): Int
}
