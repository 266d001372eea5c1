/*
 * Data class with a single title; equality and copies follow that title.
 */
package it.elvidex.common_ui.custom

data class SwticherData(val title: String)
