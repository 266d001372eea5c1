/*
 * Sealed marker for menu entries, so a when over it must handle every implementation, such as
 * MenuItem, MenuItemGenres and MenuItemImage.
 */
package com.mirelor.tv.core.config.model

sealed interface MenuItemType
