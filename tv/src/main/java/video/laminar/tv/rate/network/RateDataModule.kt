/*
 * Supplies the rating network layer to Dagger: RateService is built from the authenticated
 * Retrofit, and RemoteRateProvider, which uses it, fills RateServiceProvider requests.
 */
package video.laminar.tv.rate.network

import dagger.Binds
import dagger.Module
import dagger.Provides

import it.elvidex.devapp.auth.di.Authenticated

import retrofit2.Retrofit

@Module
abstract class RateDataModule {

    companion object {
        @Provides
        fun rateService(@Authenticated retrofit: Retrofit): RateService = retrofit.create(RateService::class.java)
    }

    @Binds
    abstract fun bind(rateServiceProvider: RemoteRateProvider): RateServiceProvider
}
