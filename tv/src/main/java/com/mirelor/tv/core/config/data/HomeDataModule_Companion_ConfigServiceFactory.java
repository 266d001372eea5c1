/*
 * Supplies ConfigService to Dagger by taking a Retrofit from the provider on each get() and
 * passing it to HomeDataModule.Companion.configService.
 */
package com.mirelor.tv.core.config.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HomeDataModule_Companion_ConfigServiceFactory implements Factory<ConfigService> {
  private final Provider<Retrofit> retrofitProvider;

  public HomeDataModule_Companion_ConfigServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConfigService get() {
    // Nothing is cached here; each call asks the provider and builds again.
    return configService(retrofitProvider.get());
  }

  public static HomeDataModule_Companion_ConfigServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new HomeDataModule_Companion_ConfigServiceFactory(retrofitProvider);
  }

  /**
   * Static path for callers already holding a Retrofit; a null result throws.
   */
  public static ConfigService configService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(HomeDataModule.Companion.configService(retrofit));
  }
}
