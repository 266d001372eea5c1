/*
 * Subtitle track entry, told apart from audio entries by its type.
 */
package com.mirelor.tv.player.ui.language

data class SubtitlesSetting (
    override val id: String,
    override val title: String,
    override val iso: String = ""
) : LanguageSetting(id, title, iso)
