/*
 * Retrofit endpoint that fetches one page by id from /page/{id} and parses it into a Page.
 */
package com.mirelor.tv.core.page.data

import com.mirelor.tv.core.page.model.Page
import retrofit2.http.GET
import retrofit2.http.Path

interface PageService {
    @GET("/page/{id}")
    suspend fun getPage(@Path("id") pageId: String): Page
}
