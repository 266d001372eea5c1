/*
 * Open base item carrying a title, for subclasses to extend.
 */
package it.elvidex.common_ui.data

open class InfoContainerItem(val title: String)
