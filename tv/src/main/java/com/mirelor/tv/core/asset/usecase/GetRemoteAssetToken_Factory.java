/*
 * Produces GetRemoteAssetToken use cases for Dagger, resolving the AssetProvider from its stored
 * provider on each get() call and handing it to the constructor.
 */
package com.mirelor.tv.core.asset.usecase;

import com.mirelor.tv.core.asset.model.AssetProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRemoteAssetToken_Factory implements Factory<GetRemoteAssetToken> {
  private final Provider<AssetProvider> assetProvider;

  public GetRemoteAssetToken_Factory(Provider<AssetProvider> assetProvider) {
    this.assetProvider = assetProvider;
  }

  @Override
  public GetRemoteAssetToken get() {
    return newInstance(assetProvider.get());
  }

  /**
   * Only stores the provider, so the AssetProvider binding is not touched until a
   * GetRemoteAssetToken is requested.
   */
  public static GetRemoteAssetToken_Factory create(Provider<AssetProvider> assetProvider) {
    return new GetRemoteAssetToken_Factory(assetProvider);
  }

  public static GetRemoteAssetToken newInstance(AssetProvider assetProvider) {
    return new GetRemoteAssetToken(assetProvider);
  }
}
