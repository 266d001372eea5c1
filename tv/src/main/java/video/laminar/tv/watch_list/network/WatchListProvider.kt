/*
 * Suspending watch list operations. Reads return nullable results and changes return an Int code,
 * so implementations can report failure without throwing.
 */
package video.laminar.tv.watch_list.network

import video.laminar.tv.watch_list.data.ChangeWatchListAssetStateData
import video.laminar.tv.watch_list.data.WatchListData

interface WatchListProvider {

    suspend fun getWatchList(): WatchListData?

    suspend fun addAssetToWatchList(asset: ChangeWatchListAssetStateData): Int

    suspend fun deleteAssetFromWatchList(asset: ChangeWatchListAssetStateData): Int

    suspend fun checkIfAssetIsInWatchList(assetId: String): Boolean?

}
