/*
 * Holds the left menu's entries together with the MenuItem used as home.
 */
package com.mirelor.tv.core.config.left_menu

import com.mirelor.tv.core.config.model.MenuItem

class LeftMenuConfig(
    val items: List<LeftMenuItemDefault>,
    val home: MenuItem
)
