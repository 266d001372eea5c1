/*
 * Looks up display text in a flat translation map by prefixing the requested key with its
 * category, genre., mood. or moderation.; a key with no entry yields null.
 */
package video.laminar.tv.Filter.data

internal data class FilterTranslation(val translations: Map<String, String>) {

    fun getGenreTranslation(key: String) : String? = translations[GENRE + key]

    fun getMoodTranslation(key: String) : String? = translations[MOOD + key]

    fun getApproTagTranslation(key: String) : String? = translations[MODERATION + key]

    private companion object{
        const val GENRE = "genre."
        const val MODERATION = "moderation."
        const val MOOD = "mood."
    }
}
