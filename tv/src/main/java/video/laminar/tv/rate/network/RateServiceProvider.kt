/*
 * Defines suspend rating operations; the remote implementation returns null from get on any
 * failure instead of throwing.
 */
package video.laminar.tv.rate.network

import video.laminar.tv.rate.model.DeleteLikeRequest
import video.laminar.tv.rate.model.LikeResponse

interface RateServiceProvider {

    suspend fun get(assetId: String) : LikeResponse?

    suspend fun updateRating(likeResponse: LikeResponse)

    suspend fun deleteRating(deleteLikeRequest: DeleteLikeRequest)

}
