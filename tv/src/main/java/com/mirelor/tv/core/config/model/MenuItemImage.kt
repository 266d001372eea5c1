/*
 * Menu entry identified by an id, carrying an Int image instead of a title.
 */
package com.mirelor.tv.core.config.model

class MenuItemImage(
    val id: String,
    val image: Int
) : MenuItemType
