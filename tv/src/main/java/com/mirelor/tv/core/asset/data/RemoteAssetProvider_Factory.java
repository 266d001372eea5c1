/*
 * Creates RemoteAssetProvider objects for Dagger, each built around the AssetService that the
 * stored provider yields when get() runs.
 */
package com.mirelor.tv.core.asset.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteAssetProvider_Factory implements Factory<RemoteAssetProvider> {
  private final Provider<AssetService> assetServiceProvider;

  public RemoteAssetProvider_Factory(Provider<AssetService> assetServiceProvider) {
    this.assetServiceProvider = assetServiceProvider;
  }

  @Override
  public RemoteAssetProvider get() {
    return newInstance(assetServiceProvider.get());
  }

  /**
   * Only wraps the provider; no AssetService is resolved until get() is called.
   */
  public static RemoteAssetProvider_Factory create(Provider<AssetService> assetServiceProvider) {
    return new RemoteAssetProvider_Factory(assetServiceProvider);
  }

  public static RemoteAssetProvider newInstance(AssetService assetService) {
    return new RemoteAssetProvider(assetService);
  }
}
