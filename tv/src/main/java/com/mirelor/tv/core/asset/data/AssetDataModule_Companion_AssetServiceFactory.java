/*
 * Supplies AssetService instances to Dagger by resolving a Retrofit from its provider on each
 * get() call and passing it to AssetDataModule.Companion.assetService; the static methods let the
 * same logic run without a factory instance.
 */
package com.mirelor.tv.core.asset.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AssetDataModule_Companion_AssetServiceFactory implements Factory<AssetService> {
  private final Provider<Retrofit> retrofitProvider;

  public AssetDataModule_Companion_AssetServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AssetService get() {
    return assetService(retrofitProvider.get());
  }

  public static AssetDataModule_Companion_AssetServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AssetDataModule_Companion_AssetServiceFactory(retrofitProvider);
  }

  public static AssetService assetService(Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException here rather than later, when
    // the service is first used.
    return Preconditions.checkNotNullFromProvides(AssetDataModule.Companion.assetService(retrofit));
  }
}
