/*
 * Immutable profile record holding owner and profile identifiers, settings and an optional PIN.
 */
package it.elvidex.devapp.auth.data

data class Profile(
    val userUuid: String,
    val uuid: String,
    val name: String,
    val playbackSettings: PlayBackSettings,
    val maturityRating: Int,
    val language: String,
    val defaultProfile: Boolean,
    val pin: String? = null
) {
    /**
     * Locked only when a PIN exists with exactly four characters, so a null or three-character PIN
     * leaves it unlocked.
     */
    val isLocked: Boolean
        get() = pin != null && pin.length == PIN_LENGTH

    companion object {
        private const val PIN_LENGTH = 4
    }
}
