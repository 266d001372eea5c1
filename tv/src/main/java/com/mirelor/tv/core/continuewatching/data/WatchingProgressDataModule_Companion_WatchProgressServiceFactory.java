/*
 * Supplies RemoteWatchProgressStore to Dagger: each get() takes a Retrofit from its provider and
 * passes it to WatchingProgressDataModule.Companion.watchProgressService, rejecting a null result.
 */
package com.mirelor.tv.core.continuewatching.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The bound type is RemoteWatchProgressStore, although the module method is named
 * watchProgressService.
 */
public final class WatchingProgressDataModule_Companion_WatchProgressServiceFactory implements Factory<RemoteWatchProgressStore> {
  private final Provider<Retrofit> retrofitProvider;

  public WatchingProgressDataModule_Companion_WatchProgressServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteWatchProgressStore get() {
    // The Retrofit is fetched at call time, not at construction, so building this factory does not
    // create it.
    return watchProgressService(retrofitProvider.get());
  }

  public static WatchingProgressDataModule_Companion_WatchProgressServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new WatchingProgressDataModule_Companion_WatchProgressServiceFactory(retrofitProvider);
  }

  public static RemoteWatchProgressStore watchProgressService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(WatchingProgressDataModule.Companion.watchProgressService(retrofit));
  }
}
