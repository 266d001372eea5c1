/*
 * Open base of left menu entries with an id and a title; LeftPageMenuItem extends it.
 */
package com.mirelor.tv.core.config.left_menu

open class LeftMenuItemDefault(
    val id: String,
    val title: String
)
