package video.laminar.tv.rate.network

import android.util.Log

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import video.laminar.tv.rate.model.DeleteLikeRequest
import video.laminar.tv.rate.model.LikeResponse

/**
 * This class uses the Rate Service to perform request to the ratings API
 */
class RemoteRateProvider @Inject constructor(private val rateService: RateService): RateServiceProvider {

    /**
     * Any error from the request, network or parsing, is logged and returned as null instead of
     * thrown.
     */
    override suspend fun get(assetId: String): LikeResponse? {
        return withContext(Dispatchers.IO) {
            try {
                //do a request to remote to fetch a rating related to the assetId
                rateService.getLikeById(assetId)
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.e("network_error", "Rating")
                null
            }
        }
    }

    /**
     * Unlike get, failures here are not caught and reach the caller.
     */
    override suspend fun updateRating(likeResponse: LikeResponse) {
        withContext(Dispatchers.IO) {
                rateService.updateRating(likeResponse)
        }
    }

    /**
     * Exceptions propagate to the caller, as in updateRating.
     */
    override suspend fun deleteRating(deleteLikeRequest: DeleteLikeRequest) {
        withContext(Dispatchers.IO) {
            rateService.deleteRating(deleteLikeRequest)
        }
    }
}
