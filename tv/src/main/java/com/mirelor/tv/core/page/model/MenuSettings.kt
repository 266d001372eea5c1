/*
 * Page menu settings; both fields are nullable, so callers must handle null.
 */
package com.mirelor.tv.core.page.model

data class MenuSettings (
    val showTitle: Boolean?,
    val assetType: Type?
) {
    enum class Type {
        MOVIE, SHOW
    }
}
