/*
 * Carries the asset identifier sent as the body of a rating delete.
 */
package video.laminar.tv.rate.model

data class DeleteLikeRequest (
        val assetUuid : String
)
