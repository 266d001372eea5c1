/*
 * Suspending lookups of genres, moods and translations, each result nullable so callers must
 * handle missing data.
 */
package video.laminar.tv.Filter

interface FilterProvider {
    suspend fun getGenres(): List<String>?
    suspend fun getGenresTranslation(locale: String): Map<String, String>?
    suspend fun getMoods(): List<String>?
    suspend fun getAvailableMovieTranslation(): List<String>?
}
