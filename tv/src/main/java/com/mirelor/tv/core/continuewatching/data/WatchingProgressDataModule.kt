/*
 * Wires the watch progress layer into Dagger: the repository and event interfaces are bound to
 * their implementations, and the remote store is created from the Authenticated Retrofit instance.
 */
package com.mirelor.tv.core.continuewatching.data

import com.mirelor.tv.core.continuewatching.model.WatchProgressEvents
import com.mirelor.tv.core.continuewatching.model.WatchProgressRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import it.elvidex.devapp.auth.di.Authenticated
import retrofit2.Retrofit

@Module
abstract class WatchingProgressDataModule {

    @Binds
    abstract fun bind(watchingProgressRepository: WatchingProgressRepositoryImpl): WatchProgressRepository

    @Binds
    abstract fun bindEvents(watchingEvents: WatchProgressEventsImpl): WatchProgressEvents

    companion object {
        @Provides
        fun watchProgressService(@Authenticated retrofit: Retrofit): RemoteWatchProgressStore {
            // Retrofit builds the store's implementation at runtime from the interface
            // annotations.
            return retrofit.create(RemoteWatchProgressStore::class.java)
        }
    }
}
