/*
 * Implements CollectionProvider on top of CollectionService, logging any thrown error and
 * returning null instead.
 */
package com.mirelor.tv.core.collection.data

import android.util.Log
import com.mirelor.tv.core.collection.model.Collection
import com.mirelor.tv.core.collection.model.CollectionProvider
import javax.inject.Inject

class RemoteCollectionProvider @Inject constructor(
        private val collectionService: CollectionService
) : CollectionProvider {
    /**
     * Callers therefore see null for every failure, and no exception escapes this method.
     */
    override suspend fun get(collectionId: String): Collection? = try {
        collectionService.getCollection(collectionId)
    } catch (e: Throwable) {
        Log.e("network_error", "get Collection + " + e.message)
        null
    }
}
