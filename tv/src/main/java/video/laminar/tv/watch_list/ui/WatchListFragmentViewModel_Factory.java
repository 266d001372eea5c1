/*
 * Builds WatchListFragmentViewModel from a WatchListRemoteProvider and a GetAsset use case. Both
 * providers are read on each get(), and the values go to newInstance, which calls the constructor.
 */
package video.laminar.tv.watch_list.ui;

import com.mirelor.tv.core.asset.usecase.GetAsset;

import dagger.internal.Factory;

import javax.inject.Provider;

import video.laminar.tv.watch_list.network.WatchListRemoteProvider;

public final class WatchListFragmentViewModel_Factory implements Factory<WatchListFragmentViewModel> {
  /**
   * Despite the getWatchList name, this supplies a WatchListRemoteProvider, which is passed as the
   * view model's first argument.
   */
  private final Provider<WatchListRemoteProvider> getWatchListProvider;

  private final Provider<GetAsset> getAssetProvider;

  public WatchListFragmentViewModel_Factory(
      Provider<WatchListRemoteProvider> getWatchListProvider,
      Provider<GetAsset> getAssetProvider) {
    this.getWatchListProvider = getWatchListProvider;
    this.getAssetProvider = getAssetProvider;
  }

  @Override
  public WatchListFragmentViewModel get() {
    return newInstance(getWatchListProvider.get(), getAssetProvider.get());
  }

  public static WatchListFragmentViewModel_Factory create(
      Provider<WatchListRemoteProvider> getWatchListProvider,
      Provider<GetAsset> getAssetProvider) {
    return new WatchListFragmentViewModel_Factory(getWatchListProvider, getAssetProvider);
  }

  public static WatchListFragmentViewModel newInstance(WatchListRemoteProvider getWatchList,
      GetAsset getAsset) {
    // Argument order follows the constructor: remote provider first, asset use case second.
    return new WatchListFragmentViewModel(getWatchList, getAsset);
  }
}
