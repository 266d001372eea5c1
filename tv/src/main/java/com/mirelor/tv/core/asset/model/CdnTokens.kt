/*
 * Pairs a DASH token with an HLS token, both required strings.
 */
package com.mirelor.tv.core.asset.model

data class CdnTokens constructor(
        val dashToken: String,
        val hlsToken: String
)
