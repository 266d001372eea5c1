/*
 * Suspending source of an asset's child assets, looked up by id.
 */
package com.mirelor.tv.core.asset.model

interface AssetChildrenProvider {
    suspend fun getAssetChildren(assetId: String): List<Asset>?
}
