/*
 * Dagger wiring: any request for FilterProvider gets FilterRemoteProvider, whose FilterService is
 * built from the @Authenticated Retrofit instance.
 */
package video.laminar.tv.Filter

import dagger.Binds
import dagger.Module
import dagger.Provides
import it.elvidex.devapp.auth.di.Authenticated
import retrofit2.Retrofit

@Module
abstract class FilterDataModule {
    @Binds
    abstract fun bind(genresProvider: FilterRemoteProvider): FilterProvider


    companion object {
        @Provides
        fun genresService(@Authenticated retrofit: Retrofit): FilterService {
            // Retrofit generates the implementation from FilterService's annotations.
            return retrofit.create(FilterService::class.java)
        }
    }
}
