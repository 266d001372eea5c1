/*
 * Retrofit declaration of the GET users/profile call, decoded into a list of Profile.
 */
package com.mirelor.tv.whoswatching.network

import it.elvidex.devapp.auth.data.Profile
import retrofit2.http.GET

interface ProfileService {
    @GET("users/profile")
    suspend fun getProfiles(): List<Profile>
}
