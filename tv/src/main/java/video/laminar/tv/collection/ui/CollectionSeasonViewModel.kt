/*
 * Publishes season rows as a StateFlow that starts in Loading; loadSeasons groups an asset's
 * children and sets Ready at once.
 */
package video.laminar.tv.collection.ui

import androidx.lifecycle.ViewModel
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.collection.model.Collection
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CollectionSeasonViewModel @Inject constructor(

): ViewModel()
{
    private val _state = MutableStateFlow<CollectionSeasonState>(CollectionSeasonState.Loading)
    var state: StateFlow<CollectionSeasonState> = _state

    fun loadSeasons(asset: Asset) {
        val collections = mutableListOf<Collection>()
        asset.children?.forEach {
            // Children whose own children are null or empty are skipped. For example, children A
            // with three items and B with none yield one collection, titled A.
            if (!it.children.isNullOrEmpty()) {
                collections.add(Collection(it.name, it.children!!))
            }
        }
        // A null children list still yields Ready, with an empty list of collections.
        _state.value = CollectionSeasonState.Ready(collections)
    }
}
