/*
 * Wraps fetching one asset's rating as a callable use case that delegates straight to the injected
 * provider.
 */
package video.laminar.tv.rate.network

import javax.inject.Inject

import video.laminar.tv.rate.model.LikeResponse

class GetRating @Inject
constructor(private val rateServiceProvider: RateServiceProvider){

    suspend operator fun invoke(assetId : String) : LikeResponse? {
        return rateServiceProvider.get(assetId)
    }
}
