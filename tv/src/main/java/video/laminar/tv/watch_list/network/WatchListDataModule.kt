/*
 * Dagger wiring: requests for WatchListProvider get WatchListRemoteProvider, whose
 * WatchListService is built from the Retrofit instance qualified as Authenticated.
 */
package video.laminar.tv.watch_list.network

import dagger.Binds
import dagger.Module
import dagger.Provides
import it.elvidex.devapp.auth.di.Authenticated
import retrofit2.Retrofit

@Module
abstract class WatchListDataModule {

    @Binds
    abstract fun bind(watchListProvider: WatchListRemoteProvider): WatchListProvider

    companion object {

        @Provides
        fun watchListService(@Authenticated retrofit: Retrofit): WatchListService =
            retrofit.create(WatchListService::class.java)

    }
}
