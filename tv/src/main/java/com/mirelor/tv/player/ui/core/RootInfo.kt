/*
 * Value pair of an Int order and a String name, compared by both.
 */
package com.mirelor.tv.player.ui.core

data class RootInfo(
        val parentOrder: Int,
        val rootName: String
)
