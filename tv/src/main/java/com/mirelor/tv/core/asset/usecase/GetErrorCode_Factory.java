/*
 * Produces GetErrorCode use cases for Dagger; get() resolves the AssetProvider from the stored
 * provider and passes it to the constructor via newInstance.
 */
package com.mirelor.tv.core.asset.usecase;

import com.mirelor.tv.core.asset.model.AssetProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetErrorCode_Factory implements Factory<GetErrorCode> {
  private final Provider<AssetProvider> assetProvider;

  public GetErrorCode_Factory(Provider<AssetProvider> assetProvider) {
    this.assetProvider = assetProvider;
  }

  @Override
  public GetErrorCode get() {
    return newInstance(assetProvider.get());
  }

  public static GetErrorCode_Factory create(Provider<AssetProvider> assetProvider) {
    return new GetErrorCode_Factory(assetProvider);
  }

  /**
   * Static so callers outside Dagger can build a GetErrorCode from an AssetProvider they already
   * hold.
   */
  public static GetErrorCode newInstance(AssetProvider assetProvider) {
    return new GetErrorCode(assetProvider);
  }
}
