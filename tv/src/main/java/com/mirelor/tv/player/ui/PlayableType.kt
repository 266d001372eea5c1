package com.mirelor.tv.player.ui

/**
 * Kind of content handled by the player
 */
enum class PlayableType {
    /**
     * Movie, Episode and Trailer player states each fix their own value here.
     */
    MOVIE,
    EPISODE,
    Trailer
}
