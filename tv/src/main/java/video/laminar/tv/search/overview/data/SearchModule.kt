/*
 * Dagger wiring that binds SearchEngine to RemoteSearchEngine and builds SearchService from the
 * Retrofit instance marked Authenticated.
 */
package video.laminar.tv.search.overview.data

import dagger.Binds
import dagger.Module
import dagger.Provides
import it.elvidex.devapp.auth.di.Authenticated
import retrofit2.Retrofit
import video.laminar.tv.search.overview.model.SearchEngine

@Module
abstract class SearchModule {

  @Binds
  abstract fun searchEngine(remoteSearchEngine: RemoteSearchEngine): SearchEngine

  companion object {
    /**
     * Retrofit generates the implementation at runtime from the interface annotations.
     */
    @Provides
    fun searchService(@Authenticated retrofit: Retrofit): SearchService = retrofit.create(SearchService::class.java)
  }
}
