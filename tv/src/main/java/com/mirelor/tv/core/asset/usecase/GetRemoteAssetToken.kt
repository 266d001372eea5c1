/*
 * Passes an asset id and slug to the asset provider to fetch its DRM token, which may be null.
 */
package com.mirelor.tv.core.asset.usecase

import com.mirelor.tv.core.asset.model.AssetProvider
import com.mirelor.tv.core.asset.model.DrmToken
import javax.inject.Inject

class GetRemoteAssetToken @Inject constructor(private val assetProvider: AssetProvider) {

    suspend operator fun invoke(assetId: String, slug: String): DrmToken? =
        assetProvider.getTokenForAsset(assetId, slug)
}
