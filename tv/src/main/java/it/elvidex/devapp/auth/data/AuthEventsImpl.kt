/*
 * Singleton event channel for token-refresh failures: onFailedToRefreshToken emits into one shared
 * flow, and observe hands that same flow to subscribers.
 */
package it.elvidex.devapp.auth.data

import it.elvidex.devapp.auth.model.AuthEventState
import it.elvidex.devapp.auth.model.AuthEvents
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

@Singleton
class AuthEventsImpl @Inject constructor() : AuthEvents {
    /**
     * With no replay or buffer, emit suspends until every current subscriber has the event, and an
     * event sent with no subscribers is lost.
     */
    private val events = MutableSharedFlow<AuthEventState>()

    override suspend fun onFailedToRefreshToken(event: AuthEventState) {
        events.emit(event)
    }

    override fun observe(): Flow<AuthEventState> = events
}
