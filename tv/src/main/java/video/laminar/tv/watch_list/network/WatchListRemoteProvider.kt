/*
 * Implements the provider over WatchListService and turns every thrown error into a return value:
 * null for reads and 404 for changes.
 */
package video.laminar.tv.watch_list.network

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.laminar.tv.watch_list.data.ChangeWatchListAssetStateData
import video.laminar.tv.watch_list.data.WatchListData

class WatchListRemoteProvider @Inject constructor(private val watchListService: WatchListService) :
    WatchListProvider {

    override suspend fun getWatchList(): WatchListData? {
        return withContext(Dispatchers.IO) {
            try {
                watchListService.getWatchList()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * The result is 200 whenever the call returns without throwing. Any Throwable becomes 404,
     * including network errors and the HttpException Retrofit raises for non-2xx responses, so
     * callers cannot tell one kind of failure from another.
     */
    override suspend fun addAssetToWatchList(asset: ChangeWatchListAssetStateData): Int {
        return withContext(Dispatchers.IO) {
            try {
                watchListService.addAssetToWatchList(asset)
                RESPONSE_OK
            } catch (e: Throwable) {
                ERROR
            }
        }
    }

    /**
     * Uses the same 200/404 mapping as add.
     */
    override suspend fun deleteAssetFromWatchList(asset: ChangeWatchListAssetStateData): Int {
        return withContext(Dispatchers.IO) {
            try {
                watchListService.deleteAssetFromWatchList(asset)
                RESPONSE_OK
            } catch (e: Throwable) {
                ERROR
            }
        }
    }

    /**
     * Unlike the other methods, this one runs on the caller's dispatcher instead of switching to
     * Dispatchers.IO. A null result means the request failed, not that the asset is absent.
     */
    override suspend fun checkIfAssetIsInWatchList(assetId: String): Boolean? {
        return try {
            watchListService.checkIfAssetIsInWatchList(assetId)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * These are fixed codes, not the server's actual status.
     */
    private companion object {
        private const val RESPONSE_OK = 200
        private const val ERROR = 404
    }
}
