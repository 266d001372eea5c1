/*
 * Auth state source: one side reports a failed refresh, others collect the flow.
 */
package it.elvidex.devapp.auth.model

import kotlinx.coroutines.flow.Flow

interface AuthEvents {
    suspend fun onFailedToRefreshToken(event: AuthEventState)

    fun observe(): Flow<AuthEventState>
}
