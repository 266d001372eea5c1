package it.elvidex.devapp.auth.network

import it.elvidex.devapp.auth.model.NotAuthenticatedException
import it.elvidex.devapp.auth.model.TokenProvider
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in user's token as a bearer token; without a user the request goes out as is.
 */
class AuthInterceptor @Inject constructor(
    private val tokenProvider: TokenProvider
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = try {
            tokenProvider.get(false)
        } catch (e: NotAuthenticatedException) {
            null
        } ?: return chain.proceed(chain.request())

        return chain.proceed(
            chain.request().newBuilder()
                .header(HEADER_AUTHORIZATION, "Bearer ${token.value}")
                .build()
        )
    }

    companion object {
        const val HEADER_AUTHORIZATION = "Authorization"
    }
}
