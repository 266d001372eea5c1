/*
 * Fetches AI search results through AiService on the IO dispatcher. Nothing here catches network
 * or HTTP errors, so they reach the caller.
 */
package com.mirelor.tv.aisearch.data

import com.mirelor.tv.aisearch.model.AiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class RemoteAiProvider @Inject constructor(val aiService: AiService) : AiProvider {

    override suspend fun get(assetId: String, query: String): AiResult? = withContext(Dispatchers.IO) {
        aiService.getAiSearchResult(assetId, query)
    }
}
