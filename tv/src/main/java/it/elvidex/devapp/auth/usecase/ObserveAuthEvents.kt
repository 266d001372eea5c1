/*
 * Singleton that returns the auth events source's flow on each invocation and also holds a
 * LiveData auth state that starts at Initial.
 */
package it.elvidex.devapp.auth.usecase

import androidx.lifecycle.MutableLiveData

import it.elvidex.devapp.auth.data.AuthEventsImpl
import it.elvidex.devapp.auth.model.AuthEventState

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow

@Singleton
class ObserveAuthEvents @Inject constructor(
    private val authEventsImpl: AuthEventsImpl
) {
    val authState = MutableLiveData<AuthEventState>(AuthEventState.Initial)

    operator fun invoke(): Flow<AuthEventState> {
        return authEventsImpl.observe()
    }
}
