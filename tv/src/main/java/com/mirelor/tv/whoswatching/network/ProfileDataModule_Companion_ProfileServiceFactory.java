/*
 * Dagger factory for ProfileService: each get pulls a Retrofit from the provider and passes it to
 * the module companion's profileService, caching nothing itself; a null result throws.
 */
package com.mirelor.tv.whoswatching.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProfileDataModule_Companion_ProfileServiceFactory implements Factory<ProfileService> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * The Retrofit is taken from the provider on each get, not here at construction.
   */
  public ProfileDataModule_Companion_ProfileServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfileService get() {
    return profileService(retrofitProvider.get());
  }

  public static ProfileDataModule_Companion_ProfileServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ProfileDataModule_Companion_ProfileServiceFactory(retrofitProvider);
  }

  public static ProfileService profileService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ProfileDataModule.Companion.profileService(retrofit));
  }
}
