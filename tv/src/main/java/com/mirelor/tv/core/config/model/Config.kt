/*
 * Moshi model of the settings response, where the JSON key menuLinks is read into tabs.
 */
package com.mirelor.tv.core.config.model

import com.squareup.moshi.Json

class Config(
    val isPremium: Boolean,
    val companyName: String,
    val companyLogo: String,
    val companyFavicon: String,
    @Json(name = "menuLinks") val tabs: List<MenuItem>
)
