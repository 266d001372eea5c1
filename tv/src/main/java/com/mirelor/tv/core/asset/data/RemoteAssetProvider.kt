/*
 * Serves assets and DRM tokens from AssetService, with get and getTokenForAsset running on the IO
 * dispatcher. Failures are logged under the network_error tag and become null. getCode repeats the
 * asset request only to learn its status.
 */
package com.mirelor.tv.core.asset.data

import android.util.Log
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.AssetProvider
import com.mirelor.tv.core.asset.model.DrmToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import javax.inject.Inject

class RemoteAssetProvider @Inject constructor(private val assetService: AssetService) :
    AssetProvider {

    override suspend fun get(assetId: String): Asset? = withContext(Dispatchers.IO) {
        try {
            assetService.getAsset(assetId)
        } catch (t: Throwable) {
            Log.e("network_error", "Asset: ${t.message} ")
            null
        }
    }

    // Returns the HTTP error code of the asset request, or 0 when it succeeds or fails without one.
    override suspend fun getCode(assetId: String): Int {
        return try {
            assetService.getAsset(assetId)
            // The fetched asset is discarded, because only the success status matters here.
            0
        } catch (t: Throwable) {
            Log.e("network_error", "asset code: ${t.message} ")
            if (t is HttpException) {
                // For example, if the server answers 404, HttpException carries 404 and that code
                // is returned unchanged.
                return t.code()
            } else {
                // IO or parsing errors carry no HTTP code, so they report 0, the same value as
                // success.
                return 0
            }
        }
    }

    override suspend fun getTokenForAsset(id: String, slugId: String): DrmToken? = withContext(Dispatchers.IO) {
        try {
            assetService.getTokenForAsset(id, slugId)
        } catch (t: Throwable) {
            Log.e("network_error", "Asset token: ${t.message}")
            null
        }
    }
}
