/*
 * Holds a collection's title, its replaceable asset list and optional filters.
 */
package com.mirelor.tv.core.collection.model

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.AssetFilter

class Collection(
    val title: String,
    var assets: List<Asset>,
    val filters: AssetFilter? = null
)
