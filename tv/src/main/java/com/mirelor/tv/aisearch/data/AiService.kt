/*
 * Retrofit declaration of the AI label search endpoint, which sends the asset id in the path and
 * the search text as a query parameter.
 */
package com.mirelor.tv.aisearch.data

import com.mirelor.tv.aisearch.model.AiResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AiService {

    companion object {
        private const val PNAME_ID = "uuid"
        private const val PNAME_SEARCH_STRING = "query"

        private const val PATH_AI_SEARCH = "/search/labels/{${PNAME_ID}}"
    }

    @GET(PATH_AI_SEARCH)
    suspend fun getAiSearchResult(
            @Path(PNAME_ID) assetId: String,
            @Query(PNAME_SEARCH_STRING) query: String
    ) : AiResult?
}
