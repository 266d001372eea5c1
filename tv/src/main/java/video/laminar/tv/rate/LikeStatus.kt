package video.laminar.tv.rate

/**
 * This class provides the different status that an item may have
 */
enum class LikeStatus {
    LIKED,
    DISLIKED,
    NOT_LIKED,
    /**
     * LOADING and NOT_AUTHORIZED have no matching wire value in LikeResponse.
     */
    LOADING,
    NOT_AUTHORIZED
}
