/*
 * Retrofit endpoints for the watch list. They all sit under favorites/watchlist and differ by HTTP
 * method or by an appended asset id.
 */
package video.laminar.tv.watch_list.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PUT
import retrofit2.http.Path
import video.laminar.tv.watch_list.data.ChangeWatchListAssetStateData
import video.laminar.tv.watch_list.data.WatchListData

interface WatchListService {

    @GET("favorites/watchlist")
    suspend fun getWatchList(): WatchListData


    @PUT("favorites/watchlist")
    suspend fun addAssetToWatchList(@Body assetUuid: ChangeWatchListAssetStateData)


    @HTTP(method = "DELETE", path = "favorites/watchlist", hasBody = true)
    suspend fun deleteAssetFromWatchList(@Body assetUuid: ChangeWatchListAssetStateData)


    @GET("favorites/watchlist/{id}")
    suspend fun checkIfAssetIsInWatchList(@Path("id") assetId: String): Boolean
}
