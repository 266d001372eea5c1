/*
 * Pairs a list of menu entries with an Int index.
 */
package com.mirelor.tv.core.config.model

class SetUpMenuData(
    val list: List<MenuItemType>,
    val index: Int
)
