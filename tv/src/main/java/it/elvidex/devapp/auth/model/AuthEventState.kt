/*
 * Closed set of auth states, each a singleton object compared by identity.
 */
package it.elvidex.devapp.auth.model

sealed class AuthEventState {
    object Initial : AuthEventState()

    object FailedRefreshToken : AuthEventState()

    object NoConnection : AuthEventState()
}
