/*
 * Audio track option carrying an id, a display title and an ISO code.
 */
package com.mirelor.tv.player.ui.language

data class AudioSetting(
    override val id: String,
    override val title: String,
    override val iso: String
) : LanguageSetting(id, title, iso)
