/*
 * Builds GetAssetForPatchwall objects for Dagger from four inputs: an Android Context, the
 * GetErrorCode and GetAsset use cases, and the CanWatchAsset user check. Each input sits behind
 * its own provider, and get() resolves all four at call time before passing them to the
 * constructor through newInstance.
 */
package com.mirelor.tv.core.asset.usecase;

import android.content.Context;

import com.mirelor.tv.core.user.usecase.CanWatchAsset;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAssetForPatchwall_Factory implements Factory<GetAssetForPatchwall> {
  private final Provider<Context> contextProvider;

  private final Provider<GetErrorCode> getErrorCodeProvider;

  private final Provider<CanWatchAsset> canWatchAssetProvider;

  private final Provider<GetAsset> getAssetProvider;

  public GetAssetForPatchwall_Factory(Provider<Context> contextProvider,
      Provider<GetErrorCode> getErrorCodeProvider,
      Provider<CanWatchAsset> canWatchAssetProvider, Provider<GetAsset> getAssetProvider) {
    this.contextProvider = contextProvider;
    this.getErrorCodeProvider = getErrorCodeProvider;
    this.canWatchAssetProvider = canWatchAssetProvider;
    this.getAssetProvider = getAssetProvider;
  }

  @Override
  public GetAssetForPatchwall get() {
    // Providers are read left to right in constructor order: context, error code, watch check,
    // then asset; any change to the argument order here or in newInstance must match
    // GetAssetForPatchwall's constructor.
    return newInstance(contextProvider.get(), getErrorCodeProvider.get(), canWatchAssetProvider.get(), getAssetProvider.get());
  }

  public static GetAssetForPatchwall_Factory create(Provider<Context> contextProvider,
      Provider<GetErrorCode> getErrorCodeProvider,
      Provider<CanWatchAsset> canWatchAssetProvider, Provider<GetAsset> getAssetProvider) {
    return new GetAssetForPatchwall_Factory(contextProvider, getErrorCodeProvider, canWatchAssetProvider, getAssetProvider);
  }

  public static GetAssetForPatchwall newInstance(Context context, GetErrorCode getErrorCode,
      CanWatchAsset canWatchAsset, GetAsset getAsset) {
    return new GetAssetForPatchwall(context, getErrorCode, canWatchAsset, getAsset);
  }
}
