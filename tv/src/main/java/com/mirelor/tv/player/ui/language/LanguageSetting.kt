/*
 * Common base holding the id, title and ISO code of a language option.
 */
package com.mirelor.tv.player.ui.language

abstract class LanguageSetting(
    open val id: String,
    open val title: String,
    open val iso: String
)
