/*
 * Picks the Collection components of a page and fetches each by id through CollectionProvider, one
 * after another in page order. Null results and thrown errors are logged and skipped, so the list
 * may be shorter than the component list or empty, but is never null.
 */
package com.mirelor.tv.core.collection.usecase

import android.util.Log
import com.mirelor.tv.core.collection.model.Collection
import com.mirelor.tv.core.collection.model.CollectionProvider
import com.mirelor.tv.core.page.model.Component
import com.mirelor.tv.core.page.model.Page
import javax.inject.Inject

class GetCollections @Inject constructor(
        private val collectionProvider: CollectionProvider
) {
    suspend operator fun invoke(page: Page): List<Collection> {
        val output = mutableListOf<Collection>()
        // Components of any other kind are ignored.
        val collectionComponents = page.components.filterIsInstance<Component.Collection>()

        collectionComponents.forEach { component ->
            try {
                val collection = collectionProvider[component.collectionId]
                if (collection != null) {
                    output.add(collection)
                } else
                    Log.e("network_error", "collection null")
            } catch (t: Throwable) {
                Log.e("COLLECTIONS", "Couldn't fetch", t)
            }
        }
        return output
    }
}
