package video.laminar.tv.Filter

import retrofit2.http.GET
import retrofit2.http.Path

interface FilterService {
    /**
     * A leading slash resolves from the base URL's host root, dropping any base path.
     */
    @GET("/genre")
    suspend fun getGenres(): List<String>

    @GET("/mood")
    suspend fun getMoods(): List<String>


    /**
     * An absolute URL ignores the Retrofit base URL, as does the next request.
     */
    @GET("https://static.media-cdn.example/translations/{locale}.json")
    suspend fun getTranslation(@Path("locale") locale: String): Map<String, String>?

    @GET("https://static.media-cdn.example/source/871/subtitles")
    suspend fun getAvailableMovieTranslation(): List<String>?
}
