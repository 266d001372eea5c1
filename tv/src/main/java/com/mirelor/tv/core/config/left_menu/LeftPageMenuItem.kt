package com.mirelor.tv.core.config.left_menu

/**
 * A left menu entry that opens the page with this id.
 */
class LeftPageMenuItem(
    id: String,
    title: String
) : LeftMenuItemDefault(id, title)
