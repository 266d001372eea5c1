package it.elvidex.common_ui.data

/**
 * One entry of the more-info view; entries are grouped under their type.
 */
data class MoreInfoItem(val name: String, val type: String)
