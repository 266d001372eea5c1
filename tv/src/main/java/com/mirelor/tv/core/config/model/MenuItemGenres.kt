/*
 * Menu entry that groups a list of GenreItem under one title.
 */
package com.mirelor.tv.core.config.model

data class MenuItemGenres(
    val title: String,
    val genres: List<GenreItem>
) : MenuItemType
