/*
 * Passes an auth event state to the auth events source as a failed token refresh, from a
 * suspending call.
 */
package it.elvidex.devapp.auth.usecase

import it.elvidex.devapp.auth.data.AuthEventsImpl
import it.elvidex.devapp.auth.model.AuthEventState

import javax.inject.Inject

class EmitAuthEvent @Inject constructor(
    private val authEventsImpl: AuthEventsImpl
) {
    suspend fun emitFailedToRefreshToken(event: AuthEventState){
        authEventsImpl.onFailedToRefreshToken(event)
    }
}
