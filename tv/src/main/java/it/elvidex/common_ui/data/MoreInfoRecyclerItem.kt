/*
 * One type label holding all of its item names in input order.
 */
package it.elvidex.common_ui.data

data class MoreInfoRecyclerItem(
    val key: String,
    val items: List<String>
)
