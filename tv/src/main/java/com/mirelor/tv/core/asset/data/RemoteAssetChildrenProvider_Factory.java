/*
 * Builds RemoteAssetChildrenProvider objects for Dagger; get() resolves an AssetService from the
 * stored provider and passes it to the constructor through newInstance.
 */
package com.mirelor.tv.core.asset.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteAssetChildrenProvider_Factory implements Factory<RemoteAssetChildrenProvider> {
  private final Provider<AssetService> assetServiceProvider;

  public RemoteAssetChildrenProvider_Factory(Provider<AssetService> assetServiceProvider) {
    this.assetServiceProvider = assetServiceProvider;
  }

  @Override
  public RemoteAssetChildrenProvider get() {
    // The service is fetched on every call, so if its provider is unscoped each children provider
    // may get a different AssetService.
    return newInstance(assetServiceProvider.get());
  }

  public static RemoteAssetChildrenProvider_Factory create(
      Provider<AssetService> assetServiceProvider) {
    return new RemoteAssetChildrenProvider_Factory(assetServiceProvider);
  }

  public static RemoteAssetChildrenProvider newInstance(AssetService assetService) {
    return new RemoteAssetChildrenProvider(assetService);
  }
}
