/*
 * Suspending lookup of AI search results for one asset and query text.
 */
package com.mirelor.tv.aisearch.data

import com.mirelor.tv.aisearch.model.AiResult

interface AiProvider {
    suspend fun get(assetId: String, query: String): AiResult?
}
