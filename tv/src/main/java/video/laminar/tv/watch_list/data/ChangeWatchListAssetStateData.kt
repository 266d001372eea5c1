/*
 * Request body carrying one asset's UUID for watch list changes.
 */
package video.laminar.tv.watch_list.data

data class ChangeWatchListAssetStateData(
    val assetUuid: String,
)
