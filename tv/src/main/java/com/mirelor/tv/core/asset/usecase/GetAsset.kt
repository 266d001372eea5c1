/*
 * Looks up an asset by id through the injected provider and returns its nullable result unchanged.
 */
package com.mirelor.tv.core.asset.usecase

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.AssetProvider
import javax.inject.Inject

class GetAsset @Inject constructor(private val assetProvider: AssetProvider) {

    suspend operator fun invoke(assetId: String): Asset? {
        return assetProvider.get(assetId)
    }

}
