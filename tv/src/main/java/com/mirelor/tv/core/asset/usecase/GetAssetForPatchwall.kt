/*
 * Turns an asset id into a response variant for the launcher. It fetches the asset, and for a show
 * with children it swaps in the first episode of its first season. It then checks watch permission
 * and whether there is a main video. If the asset can't be fetched, it asks for an error code to
 * pick the failure variant. Any throwable becomes the generic error variant.
 */
package com.mirelor.tv.core.asset.usecase

import android.content.Context
import android.util.Log
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.PatchwallResponse
import com.mirelor.tv.core.user.usecase.CanWatchAsset
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class GetAssetForPatchwall @Inject constructor(
    @ApplicationContext val context: Context,
    private val getErrorCode: GetErrorCode,
    private val canWatchAsset: CanWatchAsset,
    val getAsset: GetAsset,
) {

    suspend operator fun invoke(assetId: String): PatchwallResponse {
        val unknownError = "Something went wrong"
        var errorMessage = "This title is not available in your country"

        return try {
            val asset = getAsset(assetId)
            if (asset != null) {
                Log.d("intent_manager", "planUpgradeRequired: ${asset.planUpgradeRequired}")
                var pwAsset = asset
                // The substitution needs non-empty children and the SHOW type; if no episode can
                // be found, the show itself is kept.
                if (pwAsset.children != null &&
                    pwAsset.type == Asset.Type.SHOW &&
                    pwAsset.children!!.isNotEmpty()
                    ) {
                    pwAsset = getFirstEpisode(pwAsset) ?: pwAsset
                }
                Log.d("intent_manager", "asset: $pwAsset")
                // Permission and main video are checked on the substituted episode, not on the
                // show.
                if (canWatchAsset(pwAsset)) {
                    Log.d("intent_manager", "can watch")
                    if (pwAsset.mainVideo() != null) {
                        Log.d("intent_manager", "success")
                        PatchwallResponse.Success(pwAsset)
                    } else {
                        Log.d("intent_manager", "no main video")
                        PatchwallResponse.ContentError(unknownError)
                    }
                } else {
                    PatchwallResponse.NoPermission()
                }
            } else {
                Log.d("intent_manager", "error asset null")
                val error = getErrorCode(assetId)
                // Only code 402 maps to the country message; any other result gives the
                // unrecognized variant with the generic message.
                if (error == 402) {
                    PatchwallResponse.NotAvailableInCountry(errorMessage)
                } else {
                    PatchwallResponse.Unrecognized(unknownError)
                }
            }
        } catch (t: Throwable) {
            // Failures from fetching, the permission check or the error lookup all collapse here
            // with the generic message.
            PatchwallResponse.XiaomiError(unknownError)
        }
    }

    /**
     * Returns the first child of the first child, such as the first episode of the first season.
     * It returns null for non-shows or null lists, and when an empty list makes indexing throw.
     */
    private fun getFirstEpisode(asset: Asset): Asset? {
        if (asset.type != Asset.Type.SHOW) {
            return null
        }
        return try {
            asset.children?.get(0)?.children?.get(0)
        } catch (e: Exception) {
            null
        }
    }
}
