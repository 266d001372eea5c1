/*
 * Loading until seasons are grouped; Ready holds the groups, possibly empty.
 */
package video.laminar.tv.collection.ui

import com.mirelor.tv.core.collection.model.Collection

sealed class CollectionSeasonState {
    object Loading: CollectionSeasonState()
    class Ready(val collections: List<Collection>): CollectionSeasonState()
}
