/*
 * Wires the collection data layer for Dagger: CollectionProvider is bound to
 * RemoteCollectionProvider, and CollectionService is provided from the Authenticated Retrofit.
 */
package com.mirelor.tv.core.collection.data

import com.mirelor.tv.core.collection.model.CollectionProvider
import dagger.Binds
import dagger.Provides
import it.elvidex.devapp.auth.di.Authenticated
import retrofit2.Retrofit

@dagger.Module
abstract class CollectionDataModule {
    @Binds
    abstract fun collectionProvider(collectionProvider: RemoteCollectionProvider): CollectionProvider

    companion object {
        @Provides
        fun collectionService(@Authenticated retrofit: Retrofit): CollectionService {
            // Retrofit generates the implementation from the annotations on CollectionService.
            return retrofit.create(CollectionService::class.java)
        }
    }
}
