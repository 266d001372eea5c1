/*
 * Holds the labels returned by AI search together with a total count.
 */
package com.mirelor.tv.aisearch.model

data class AiResult(
        val labels: List<Label>,
        val total: Int
)
