/*
 * Holds an asset's rating as a nullable string compared against the LIKE and DISLIKE constants.
 */
package video.laminar.tv.rate.model

data class LikeResponse (
        val assetUuid : String,
        val like : String?
) {
    companion object {
        const val LIKE = "LIKE"
        const val DIS_LIKE = "DISLIKE"
    }
}
