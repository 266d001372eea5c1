/*
 * Builds CheckAccess objects for Dagger from a CanWatchAsset provider and a Navigator provider;
 * create wraps the two providers in a new factory, and newInstance can also be called directly
 * with ready objects.
 */
package com.mirelor.tv.core.user.usecase;

import com.mirelor.tv.core.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckAccess_Factory implements Factory<CheckAccess> {
  private final Provider<CanWatchAsset> canWatchAssetProvider;

  private final Provider<Navigator> navigatorProvider;

  public CheckAccess_Factory(Provider<CanWatchAsset> canWatchAssetProvider,
      Provider<Navigator> navigatorProvider) {
    this.canWatchAssetProvider = canWatchAssetProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public CheckAccess get() {
    // Each get call asks both providers afresh, so whether instances are shared depends on how the
    // providers themselves are scoped.
    return newInstance(canWatchAssetProvider.get(), navigatorProvider.get());
  }

  public static CheckAccess_Factory create(Provider<CanWatchAsset> canWatchAssetProvider,
      Provider<Navigator> navigatorProvider) {
    return new CheckAccess_Factory(canWatchAssetProvider, navigatorProvider);
  }

  public static CheckAccess newInstance(CanWatchAsset canWatchAsset, Navigator navigator) {
    return new CheckAccess(canWatchAsset, navigator);
  }
}
