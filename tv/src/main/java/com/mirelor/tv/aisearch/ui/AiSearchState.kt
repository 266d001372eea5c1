/*
 * Closed set of AI search UI states. Result and NoResult keep the query text, and only Result also
 * holds the fetched AiResult.
 */
package com.mirelor.tv.aisearch.ui

import com.mirelor.tv.aisearch.model.AiResult

sealed class AiSearchState {

    object Loading : AiSearchState()

    object Icon : AiSearchState()

    object InputWithoutText: AiSearchState()

    class Result(val query: String, val result: AiResult): AiSearchState()

    class NoResult(val query: String): AiSearchState()

}
