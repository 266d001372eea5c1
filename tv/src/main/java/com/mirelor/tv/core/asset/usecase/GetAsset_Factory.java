/*
 * Produces GetAsset use cases for Dagger, each constructed with the AssetProvider the stored
 * provider returns when get() runs.
 */
package com.mirelor.tv.core.asset.usecase;

import com.mirelor.tv.core.asset.model.AssetProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAsset_Factory implements Factory<GetAsset> {
  /**
   * Typed as the model package's AssetProvider, so GetAsset receives whatever binding the graph
   * supplies for that type.
   */
  private final Provider<AssetProvider> assetProvider;

  public GetAsset_Factory(Provider<AssetProvider> assetProvider) {
    this.assetProvider = assetProvider;
  }

  @Override
  public GetAsset get() {
    return newInstance(assetProvider.get());
  }

  public static GetAsset_Factory create(Provider<AssetProvider> assetProvider) {
    return new GetAsset_Factory(assetProvider);
  }

  public static GetAsset newInstance(AssetProvider assetProvider) {
    return new GetAsset(assetProvider);
  }
}
