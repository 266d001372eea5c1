/*
 * Produces GetSeasonsAsCollections use cases for Dagger, each built on the GetAsset use case the
 * stored provider yields at get() time.
 */
package com.mirelor.tv.core.asset.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSeasonsAsCollections_Factory implements Factory<GetSeasonsAsCollections> {
  private final Provider<GetAsset> getAssetProvider;

  public GetSeasonsAsCollections_Factory(Provider<GetAsset> getAssetProvider) {
    this.getAssetProvider = getAssetProvider;
  }

  @Override
  public GetSeasonsAsCollections get() {
    // Depends on GetAsset rather than on an AssetProvider directly, so each call here also
    // triggers GetAsset's own construction through its provider.
    return newInstance(getAssetProvider.get());
  }

  public static GetSeasonsAsCollections_Factory create(Provider<GetAsset> getAssetProvider) {
    return new GetSeasonsAsCollections_Factory(getAssetProvider);
  }

  public static GetSeasonsAsCollections newInstance(GetAsset getAsset) {
    return new GetSeasonsAsCollections(getAsset);
  }
}
