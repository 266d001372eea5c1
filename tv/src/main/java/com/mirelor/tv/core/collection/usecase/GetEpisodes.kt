/*
 * Fetches each Collection component of a page through CollectionProvider, in order, into a list;
 * null results are logged and skipped, but any thrown error makes the whole call return null.
 */
package com.mirelor.tv.core.collection.usecase

import android.util.Log
import com.mirelor.tv.core.collection.model.Collection
import com.mirelor.tv.core.collection.model.CollectionProvider
import com.mirelor.tv.core.page.model.Component
import com.mirelor.tv.core.page.model.Page
import javax.inject.Inject

class GetEpisodes @Inject constructor(
        private val collectionProvider: CollectionProvider
) {
    suspend operator fun invoke(page: Page): List<Collection>? {
        val output = mutableListOf<Collection>()
        val collectionComponents = page.components.filterIsInstance<Component.Collection>()

        collectionComponents.forEach { component ->
            try {
                val asset = collectionProvider[component.collectionId]
                if (asset != null) {
                    output.add(asset)
                } else {
                    Log.e("network_error", "Asset")
                }
            } catch (t: Throwable) {
                Log.e("Episodes", "Couldn't fetch", t)
                // This is a non-local return from the inline forEach, so it exits invoke: a throw
                // on the second of three components returns null and drops the first.
                return null
            }
        }
        return output
    }
}
