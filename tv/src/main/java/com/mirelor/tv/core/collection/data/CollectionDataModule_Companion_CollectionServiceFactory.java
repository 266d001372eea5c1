/*
 * Supplies CollectionService to Dagger: each get() takes a Retrofit from its provider and hands it
 * to CollectionDataModule.Companion.collectionService, whose result must not be null.
 */
package com.mirelor.tv.core.collection.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CollectionDataModule_Companion_CollectionServiceFactory implements Factory<CollectionService> {
  private final Provider<Retrofit> retrofitProvider;

  public CollectionDataModule_Companion_CollectionServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CollectionService get() {
    // The factory keeps no instance, so every get() runs the module method again.
    return collectionService(retrofitProvider.get());
  }

  public static CollectionDataModule_Companion_CollectionServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new CollectionDataModule_Companion_CollectionServiceFactory(retrofitProvider);
  }

  public static CollectionService collectionService(Retrofit retrofit) {
    // A null from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CollectionDataModule.Companion.collectionService(retrofit));
  }
}
