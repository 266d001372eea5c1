/*
 * OkHttp interceptor that checks connectivity before each request. Offline, it posts NoConnection
 * and throws, so the call fails as an IOException without reaching the network; online, it clears
 * a leftover NoConnection back to Initial and sends the request on.
 */
package it.elvidex.devapp.auth.network

import android.content.Context
import android.net.ConnectivityManager
import it.elvidex.devapp.auth.model.AuthEventState
import it.elvidex.devapp.auth.usecase.ObserveAuthEvents
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a request at once when the device has no connection, and tells the observers of the auth
 * state whether the connection is there.
 */
class NetworkConnectionInterceptor @Inject constructor(
    private val context: Context,
    private val authEvents: ObserveAuthEvents
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isConnected()) {
            // postValue can be called from any thread, unlike setValue.
            authEvents.authState.postValue(AuthEventState.NoConnection)
            throw NoConnectivityException()
        }
        // A FailedRefreshToken state is left as it is; only NoConnection is reset.
        if (authEvents.authState.value == AuthEventState.NoConnection) {
            authEvents.authState.postValue(AuthEventState.Initial)
        }
        return chain.proceed(chain.request())
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    class NoConnectivityException : IOException("No internet connection")
}
