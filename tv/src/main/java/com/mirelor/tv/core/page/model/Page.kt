/*
 * A page's components plus its optional menu settings.
 */
package com.mirelor.tv.core.page.model

data class Page(
    val uuid: String,
    val components: List<Component>,
    val settings: MenuSettings?,
    val administrativeName: String
) {
    /**
     * Prints only the components, leaving out uuid, settings and administrativeName.
     */
    override fun toString(): String {
        return "components: $components"
    }
}
