/*
 * Asks the asset provider for an asset's error code, which is used when an asset can't be fetched.
 */
package com.mirelor.tv.core.asset.usecase

import com.mirelor.tv.core.asset.model.AssetProvider
import javax.inject.Inject

class GetErrorCode @Inject constructor(private val assetProvider: AssetProvider) {

    suspend operator fun invoke(assetId: String) = assetProvider.getCode(assetId)
}
