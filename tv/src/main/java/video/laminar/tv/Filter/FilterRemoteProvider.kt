/*
 * Implements FilterProvider over FilterService: each call switches to the IO dispatcher, catches
 * any Throwable, logs a fixed label and returns null, so failures reach callers as null rather
 * than as exceptions. The two translation calls build absolute URLs on FilterService.STATIC_URL,
 * which bypasses the Retrofit base URL used by the genre and mood requests.
 */
package video.laminar.tv.Filter

import android.util.Log
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterRemoteProvider @Inject constructor(
    private val filterService: FilterService
) : FilterProvider {

    override suspend fun getGenres(): List<String>? {
        return withContext(Dispatchers.IO) {
            try {
                filterService.getGenres()
            } catch (e: Throwable) {
                // Only a fixed label is logged, and the caught exception itself is dropped.
                Log.e("network_error", "Genres")
                null
            }
        }
    }

    override suspend fun getGenresTranslation(locale: String): Map<String, String>? {
        return withContext(Dispatchers.IO) {
            try {
                // The locale goes straight into the path, so "de" requests
                // STATIC_URL/translations/de.json.
                filterService.getTranslation("${FilterService.STATIC_URL}/translations/$locale.json")
            } catch (e: Throwable) {
                Log.e("network_error", "GenresTranslation")
                null
            }
        }
    }


    override suspend fun getMoods(): List<String>? {
        return withContext(Dispatchers.IO) {
            try {
                filterService.getMoods()
            } catch (e: Throwable) {
                Log.e("network_error", "getMoods")
                null
            }
        }
    }

    override suspend fun getAvailableMovieTranslation(): List<String>? {
        return withContext(Dispatchers.IO) {
            try {
                // The path is fixed, so every call requests the same subtitle list.
                filterService.getAvailableMovieTranslation("${FilterService.STATIC_URL}/source/871/subtitles")
            } catch (e: Throwable) {
                Log.e("network_error", "MoodsTranslation")
                null
            }
        }
    }


}
