/*
 * Assembles FindNextEpisode objects for Dagger from two dependencies, a GetAsset use case and a
 * RemoteAssetChildrenProvider, each held behind its own provider. get() resolves both providers
 * and forwards them to newInstance, which calls the constructor in the same argument order.
 */
package com.mirelor.tv.core.asset.usecase;

import com.mirelor.tv.core.asset.data.RemoteAssetChildrenProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindNextEpisode_Factory implements Factory<FindNextEpisode> {
  private final Provider<GetAsset> getAssetProvider;

  private final Provider<RemoteAssetChildrenProvider> remoteAssetChildrenProvider;

  public FindNextEpisode_Factory(Provider<GetAsset> getAssetProvider,
      Provider<RemoteAssetChildrenProvider> remoteAssetChildrenProvider) {
    this.getAssetProvider = getAssetProvider;
    this.remoteAssetChildrenProvider = remoteAssetChildrenProvider;
  }

  @Override
  public FindNextEpisode get() {
    // getAssetProvider is resolved before remoteAssetChildrenProvider, matching the constructor's
    // parameter order.
    return newInstance(getAssetProvider.get(), remoteAssetChildrenProvider.get());
  }

  public static FindNextEpisode_Factory create(Provider<GetAsset> getAssetProvider,
      Provider<RemoteAssetChildrenProvider> remoteAssetChildrenProvider) {
    return new FindNextEpisode_Factory(getAssetProvider, remoteAssetChildrenProvider);
  }

  public static FindNextEpisode newInstance(GetAsset getAsset,
      RemoteAssetChildrenProvider remoteAssetChildrenProvider) {
    return new FindNextEpisode(getAsset, remoteAssetChildrenProvider);
  }
}
