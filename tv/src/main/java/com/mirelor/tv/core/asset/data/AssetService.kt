/*
 * Retrofit endpoints for an asset, its DRM token and its child assets. Each path puts the asset id
 * in its {id} segment, and each call suspends and may return null.
 */
package com.mirelor.tv.core.asset.data

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.DrmToken
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AssetService {

    companion object {
        private const val PATH_ASSET = "/asset/{id}"
        /**
         * The token call also sends the slug as the contentId query parameter.
         */
        private const val PATH_ASSET_TOKEN = "/asset/{id}/token"
        private const val PATH_ASSET_CHILDREN = "/asset/{id}/children"
    }

    @GET(PATH_ASSET)
    suspend fun getAsset(
        @Path("id") assetId: String
    ): Asset?

    @GET(PATH_ASSET_TOKEN)
    suspend fun getTokenForAsset(
        @Path("id") assetId: String,
        @Query("contentId") slug: String
    ): DrmToken?

    @GET(PATH_ASSET_CHILDREN)
    suspend fun getAssetChildren(
        @Path("id") assetId: String
    ): List<Asset>?
}
