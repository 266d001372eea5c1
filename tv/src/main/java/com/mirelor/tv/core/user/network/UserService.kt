/*
 * Retrofit endpoint that fetches the current account from user/current as a LoggedUser.
 */
package com.mirelor.tv.core.user.network

import com.mirelor.tv.core.user.model.LoggedUser
import retrofit2.http.GET

interface UserService {

    @GET("user/current")
    suspend fun getUser(
    ): LoggedUser?
}
