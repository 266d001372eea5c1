/*
 * Pairs a genre key with its translation string, and as a data class compares by value.
 */
package com.mirelor.tv.core.config.model

data class GenreItem(
    val key: String,
    val translation: String
)
