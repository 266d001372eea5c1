/*
 * Loads the child assets of one asset from AssetService, running the call on the IO dispatcher.
 */
package com.mirelor.tv.core.asset.data

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.AssetChildrenProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class RemoteAssetChildrenProvider @Inject constructor(private val assetService: AssetService) :
    AssetChildrenProvider {

    override suspend fun getAssetChildren(assetId: String): List<Asset>? = withContext(Dispatchers.IO) {
        try {
             assetService.getAssetChildren(assetId)
        } catch (t: Throwable) {
            // Any failure, whether network, HTTP or parsing, becomes null, so callers cannot tell
            // an error apart from a missing list.
            null
        }
    }
}
