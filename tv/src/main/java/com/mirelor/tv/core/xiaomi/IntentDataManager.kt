/*
 * Holds one asset id taken from the "id" query parameter of an incoming intent's data URI and
 * shares it app-wide as a singleton. setXiaomiIntent stores it, getAssetId reads it, and
 * setAssetIdToNull clears it.
 */
package com.mirelor.tv.core.xiaomi

import android.content.Intent
import android.net.Uri
import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the asset id passed in a Xiaomi link until it is cleared
 */
@Singleton
class IntentDataManager @Inject constructor(
){
    private var assetId: String? = null

    fun setXiaomiIntent(intent: Intent?) {
        val data: Uri? = intent?.data
        val newAssetId = data?.getQueryParameter(ASSET_ID_QUERY_NAME)
        Log.d(TAG, "link: $data")
        // A link without a non-empty id keeps the earlier value, so "?id=42" followed by a bare
        // link still leaves "42".
        if (newAssetId != null && newAssetId.isNotEmpty()) {
            Log.d(TAG, "set new assetId: $newAssetId")
            assetId = newAssetId
        }
    }

    fun getAssetId(): String? {
        return assetId
    }


    fun setAssetIdToNull(){
        assetId = null
    }

    companion object{
        const val TAG ="intent_manager"
        const val ASSET_ID_QUERY_NAME = "id"
    }
}
