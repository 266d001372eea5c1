/*
 * Menu entry with a component id and a title, whose toString returns only the title, so it shows
 * as its title wherever it is turned into text.
 */
package com.mirelor.tv.core.config.model

import com.squareup.moshi.Json

class MenuItem(
    @Json(name = "uuid") componentId: String,
    val title: String
) : Link(componentId), MenuItemType {
    override fun toString(): kotlin.String {
        return title
    }
}
