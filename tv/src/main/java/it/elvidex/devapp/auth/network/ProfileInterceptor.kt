/*
 * Reads the global CurrentProfile on every request, so a newly chosen profile applies from the
 * next call on; while it is null the request is sent unchanged.
 */
package it.elvidex.devapp.auth.network

import com.mirelor.tv.whoswatching.CurrentProfile
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the backend which profile is watching, once one is chosen.
 */
class ProfileInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val profileUuid = CurrentProfile.currentProfile?.uuid ?: return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder()
                .header(HEADER_PROFILE, profileUuid)
                .build()
        )
    }

    companion object {
        const val HEADER_PROFILE = "Profile-Uuid"
    }
}
