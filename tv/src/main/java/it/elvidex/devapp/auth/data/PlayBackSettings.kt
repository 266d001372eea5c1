/*
 * Immutable set of playback toggles for a profile, compared by value.
 */
package it.elvidex.devapp.auth.data

data class PlayBackSettings(
    val mutePreview: Boolean,
    val playNextEpisode: Boolean,
    val playTrailer: Boolean,
    val skipIntro: Boolean,
    val skipRecap: Boolean,
    val skipCredits: Boolean
)
