/*
 * Builds PlayAsset objects for Dagger from CanWatchAsset and Navigator providers, the same pair of
 * dependencies that CheckAccess_Factory takes.
 */
package com.mirelor.tv.core.user.usecase;

import com.mirelor.tv.core.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayAsset_Factory implements Factory<PlayAsset> {
  private final Provider<CanWatchAsset> canWatchAssetProvider;

  private final Provider<Navigator> navigatorProvider;

  public PlayAsset_Factory(Provider<CanWatchAsset> canWatchAssetProvider,
      Provider<Navigator> navigatorProvider) {
    this.canWatchAssetProvider = canWatchAssetProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public PlayAsset get() {
    // Both providers are read on every get, so each PlayAsset receives whatever instances the
    // providers return at that moment; newInstance skips the providers entirely.
    return newInstance(canWatchAssetProvider.get(), navigatorProvider.get());
  }

  public static PlayAsset_Factory create(Provider<CanWatchAsset> canWatchAssetProvider,
      Provider<Navigator> navigatorProvider) {
    return new PlayAsset_Factory(canWatchAssetProvider, navigatorProvider);
  }

  public static PlayAsset newInstance(CanWatchAsset canWatchAsset, Navigator navigator) {
    return new PlayAsset(canWatchAsset, navigator);
  }
}
