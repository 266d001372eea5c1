/*
 * A left menu entry with an Int image, passing its id and title up to LeftMenuItemDefault.
 */
package com.mirelor.tv.core.config.left_menu

class StaticLeftMenuItem(
    id: String,
    title: String,
    val image: Int
) : LeftMenuItemDefault(id, title)
