/*
 * Loads a page's components one row at a time and turns each component into a Collection for
 * display. Loading starts by setting resetAdapter and moving the state to LoadingRow at index 0.
 * Each loadNextRow call then moves to the next index, and after the last component the state
 * becomes Ready. getCollectionForComponent resolves a single component: continue-watching rows
 * come from the user's watching progress, and carousels come from the collection provider. A
 * carousel whose collection has no assets is filled from a search over that collection's filters.
 */
package video.laminar.tv.collection.ui

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.usecase.GetAsset
import com.mirelor.tv.core.collection.model.Collection
import com.mirelor.tv.core.collection.model.CollectionProvider
import com.mirelor.tv.core.continuewatching.data.WatchingProgressRepositoryImpl
import com.mirelor.tv.core.continuewatching.model.WatchingProgress
import com.mirelor.tv.core.page.model.Component
import com.mirelor.tv.core.page.model.ComponentType
import com.mirelor.tv.core.page.model.Page
import com.mirelor.tv.core.user.usecase.IsUserPremium

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import video.laminar.tv.R
import video.laminar.tv.listing_page.network.RemoteElasticSearchProvider
import video.laminar.tv.menu.MenuManager

class CollectionViewModel @Inject constructor(
    private val getWatchingProgress: WatchingProgressRepositoryImpl,
    val getAsset: GetAsset,
    val menuManager: MenuManager,
    val collectionProvider: CollectionProvider,
    @ApplicationContext val context: Context,
    private val isUserPremium: IsUserPremium,
    private val remoteElasticSearchProvider: RemoteElasticSearchProvider
) :
    ViewModel() {
    val placeholderRemoved = MutableStateFlow(false)
    val resetAdapter: MutableLiveData<Boolean> = MutableLiveData()
    private val _state: MutableStateFlow<CollectionsState> =
        MutableStateFlow(CollectionsState.Loading())
    val state: StateFlow<CollectionsState> = _state

    /**
     * Only an episode with a parentId gets a value, which is the parent's order. Any other asset,
     * or a parent that cannot be found, gives null.
     */
    private suspend fun getParentOrder(asset: Asset): Int? {
        if (asset.parentId == null || asset.type != Asset.Type.EPISODE) return null
        val parent = getAsset(asset.parentId!!)

        return parent?.order
    }

    fun loadCollectionFromPageAsynchronously(page: Page) {
        // Loading has no equals, so the first check compares against a fresh instance
        if (_state.value == CollectionsState.Loading() || _state.value is CollectionsState.LoadingRow) return
        // This uses LiveData setValue, so the method must be called on the main thread. The state
        // change that follows runs on an IO coroutine.
        resetAdapter.value = true
        CoroutineScope(Dispatchers.IO).launch {
            loadFirstRow(page)
        }
    }

    private fun loadFirstRow(page: Page) {
        // A page with no components leaves the state as it is, so neither LoadingRow nor Ready is
        // emitted.
        if (page.components.isEmpty()) return
        _state.value = CollectionsState.LoadingRow(0, page)
    }

    private fun collectionLoaded() {
        _state.value = CollectionsState.Ready
    }

    /**
     * Returns null for every other component type. It also returns null for a carousel that is
     * neither Component.Collection nor Component.CollectionPortrait, because its id is then null.
     */
    suspend fun getCollectionForComponent(item: Component): Collection? {
        return when (item.type) {
            ComponentType.CONTINUE_WATCHING -> {
                return getContinueWatchingAsCollection()
            }
            ComponentType.CAROUSEL, ComponentType.PORTRAIT_CAROUSEL -> {
                val itemBack: Component = item
                val id: String? = (
                    if (itemBack is Component.Collection) {
                        itemBack.collectionId
                    } else if (itemBack is Component.CollectionPortrait) {
                        itemBack.collectionId
                    } else {
                        null
                    }
                    )
                getCorrectCollection(id)
            }
            else -> null
        }
    }

    /**
     * Steps in order: a null id or an unknown id gives null, and a collection that has assets is
     * returned as it is. An empty collection needs filters with at least one non-empty list among
     * genres, types, moods or tags. Otherwise the result is null.
     */
    private suspend fun getCorrectCollection(collectionId: String?): Collection? {
        return if (collectionId == null) {
            null
        } else {
            val collection = collectionProvider.get(collectionId)

            if (collection != null) {
                if (collection.assets.isNotEmpty()) {
                    collection
                } else {
                    val filters = collection.filters
                        ?: return null

                    val hasValues =
                        (!filters.genres.isNullOrEmpty() || !filters.types.isNullOrEmpty() || !filters.moods.isNullOrEmpty() || !filters.tags.isNullOrEmpty())

                    if (hasValues) {
                        val elasticResponse =
                            remoteElasticSearchProvider.getElasticSearchResult(filters)
                                ?: return null

                        // Changes the provider's collection object in place, so its assets become
                        // the search hits.
                        collection.assets = elasticResponse.hits
                        return collection
                    } else {
                        return null
                    }
                }
            } else {
                return null
            }
        }
    }

    /**
     * Only moves on from LoadingRow, and calls made in any other state do nothing. For example,
     * with 3 components the index goes 0 → 1 → 2, and a call made at index 2 sets Ready.
     */
    fun loadNextRow() {
        val state = _state.value
        (state as? CollectionsState.LoadingRow)?.let {
            CoroutineScope(Dispatchers.IO).launch {
                // Compares against the snapshot taken when the call was made, not the current
                // value of _state.
                if (state.currentIndex < state.page.components.size - 1) {
                    _state.value = CollectionsState.LoadingRow(state.currentIndex + 1, state.page)
                } else {
                    collectionLoaded()
                }
            }
        }
    }

    private suspend fun getContinueWatchingAsCollection(): Collection? {
        // A user who is not premium gets no progress, so the continue-watching row is left out.
        val watchingProgress = if (isUserPremium(false)) {
            getWatchingProgress.getProgress()
        } else {
            null
        }

        if (watchingProgress.isNullOrEmpty()) return null
        val assets = watchingProgressToAssets(watchingProgress)

        // If every entry is finished or its asset cannot be found, the list is empty and the row
        // is left out.
        return if (assets.isNullOrEmpty()) {
            null
        } else {
            Collection(context.resources.getString(R.string.continue_watching), assets)
        }
    }

    private suspend fun watchingProgressToAssets(data: List<WatchingProgress>): List<Asset>? {
        if (data.isEmpty()) return null
        val assets = mutableListOf<Asset>()

        for (it in data) {
            // An entry whose finished is null still counts as unfinished and is shown.
            if (it.finished != true) {
                val asset = getAsset(it.assetUuid)
                if (asset != null) {
                    // Each asset gets its progress and its parent's order, and it is marked to
                    // start playback when clicked.
                    asset.watchingProgress = it
                    asset.parentOrder = getParentOrder(asset)
                    asset.playAfterClick = true
                    assets.add(asset)
                }
            }
        }
        return assets
    }
}
