/*
 * Bundles the CDN token pair with one further token string.
 */
package com.mirelor.tv.core.asset.model

data class DrmToken constructor(
        val cdnTokens: CdnTokens,
        val token: String
)
