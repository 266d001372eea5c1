/*
 * Declares the single Retrofit GET call that fetches the settings document as a Config.
 */
package com.mirelor.tv.core.config.data

import com.mirelor.tv.core.config.model.Config
import retrofit2.http.GET

interface ConfigService {

    @GET("/settings")
    suspend fun getSettings(): Config
}
