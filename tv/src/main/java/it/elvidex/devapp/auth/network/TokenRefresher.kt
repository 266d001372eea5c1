package it.elvidex.devapp.auth.network

import it.elvidex.devapp.auth.model.AuthEventState
import it.elvidex.devapp.auth.model.TokenProvider
import it.elvidex.devapp.auth.usecase.EmitAuthEvent
import it.elvidex.devapp.auth.usecase.ObserveAuthEvents
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * On a 401 answer the token is refreshed and the request sent once more. When
 * the refresh fails the failure is reported, which signs the user out.
 */
class TokenRefresher @Inject constructor(
    private val tokenProvider: TokenProvider,
    private val authEvents: EmitAuthEvent,
    private val authEventObserve: ObserveAuthEvents
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code != HttpURLConnection.HTTP_UNAUTHORIZED) return response

        try {
            tokenProvider.get(true)
        } catch (e: Exception) {
            runBlocking { authEvents.emitFailedToRefreshToken(AuthEventState.FailedRefreshToken) }
            return response
        }
        response.close()
        // The auth interceptor further down the chain now reads the refreshed token.
        return chain.proceed(chain.request())
    }
}
