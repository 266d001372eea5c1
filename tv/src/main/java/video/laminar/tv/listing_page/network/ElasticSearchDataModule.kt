/*
 * Dagger module for the search path: the provider interface is bound to the remote implementation,
 * and the Retrofit service is created from the @Authenticated Retrofit instance.
 */
package video.laminar.tv.listing_page.network

import dagger.Binds
import dagger.Module
import dagger.Provides

import it.elvidex.devapp.auth.di.Authenticated

import retrofit2.Retrofit

@Module
abstract class ElasticSearchDataModule {

    @Binds
    abstract fun ElasticSearchProvider(
        elasticSearchProvide: RemoteElasticSearchProvider
    ): ElasticSearchProvider

    companion object{
        /**
         * Unscoped, so each injection creates a new service from Retrofit.
         */
        @Provides
        fun elasticSearchService(@Authenticated retrofit:Retrofit): ElasticSearchService{
            return retrofit.create(ElasticSearchService::class.java)
        }
    }
}
