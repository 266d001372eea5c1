package video.laminar.tv.Filter

import retrofit2.http.GET
import retrofit2.http.Url

interface FilterService {
    /**
     * A leading slash resolves from the base URL's host root, dropping any base path.
     */
    @GET("/genre")
    suspend fun getGenres(): List<String>

    @GET("/mood")
    suspend fun getMoods(): List<String>


    /**
     * The full URL passed (on the static host, STATIC_URL) ignores the Retrofit base URL, as does the next request.
     */
    @GET
    suspend fun getTranslation(@Url url: String): Map<String, String>?

    @GET
    suspend fun getAvailableMovieTranslation(@Url url: String): List<String>?

    companion object {
        /** Host of the static files; the system property backend.static.url (else backend.url) points it elsewhere. */
        val STATIC_URL: String get() = System.getProperty("backend.static.url")
            ?: System.getProperty("backend.url", "https://static.media-cdn.example")
    }
}
