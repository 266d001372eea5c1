/*
 * Declares the Retrofit endpoints that read, write and remove an asset's like rating under
 * /favorites/like.
 */
package video.laminar.tv.rate.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PUT
import retrofit2.http.Path

import video.laminar.tv.rate.model.DeleteLikeRequest
import video.laminar.tv.rate.model.LikeResponse

/**
 * Interface used to get the assets ratings from the service.
 */
interface RateService {

    /**
     * Throws on network or HTTP failure instead of returning null; the remote provider catches it.
     */
    @GET("/favorites/like/{id}")
    suspend fun getLikeById(@Path ("id") assetId: String) : LikeResponse

    @PUT("/favorites/like")
    suspend fun updateRating(@retrofit2.http.Body likeResponse: LikeResponse)

    @HTTP(path = "/favorites/like", method = "DELETE", hasBody = true)
    suspend fun deleteRating(@Body deleteLikeRequest: DeleteLikeRequest)
}
