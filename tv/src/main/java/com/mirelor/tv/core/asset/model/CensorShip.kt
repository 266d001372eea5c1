/*
 * Groups a minimum age, name, region, identifier and keyed translations, all nullable and null by
 * default.
 */
package com.mirelor.tv.core.asset.model

data class CensorShip constructor(
        val minAge: String? = null,
        val name: String? = null,
        val regionUuid: String? = null,
        val uuid: String? = null,
        val translations: Map<String, AgeTranslation>? = null)
