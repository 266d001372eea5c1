/*
 * Fetches profiles through ProfileService on the IO dispatcher. Any error thrown by the call is
 * caught and logged, and the result becomes null, so failures reach callers as null instead of an
 * exception.
 */
package com.mirelor.tv.whoswatching.network

import android.util.Log
import it.elvidex.devapp.auth.data.Profile
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileRemoteProvider @Inject constructor(private val profileService: ProfileService) :
    ProfileProvider {

    override suspend fun getProfiles(): List<Profile>? = withContext(Dispatchers.IO) {
        return@withContext try {
            profileService.getProfiles()
        } catch (t: Throwable) {
            Log.e("network_error", "Profile")
            null
        }
    }
}
