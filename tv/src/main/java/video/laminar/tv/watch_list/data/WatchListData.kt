/*
 * The watch list as the server returns it: asset UUIDs plus a profile UUID.
 */
package video.laminar.tv.watch_list.data

data class WatchListData(
    val assetUuids: List<String>,
    val profileUuid: String,
)
