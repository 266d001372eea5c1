/*
 * Creates WatchListRemoteProvider objects. get() fetches a WatchListService from its provider and
 * passes it to newInstance, which calls the constructor, while create only stores the provider.
 */
package video.laminar.tv.watch_list.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatchListRemoteProvider_Factory implements Factory<WatchListRemoteProvider> {
  private final Provider<WatchListService> watchListServiceProvider;

  public WatchListRemoteProvider_Factory(Provider<WatchListService> watchListServiceProvider) {
    this.watchListServiceProvider = watchListServiceProvider;
  }

  @Override
  public WatchListRemoteProvider get() {
    // Each call constructs a new WatchListRemoteProvider around whatever service the provider
    // returns.
    return newInstance(watchListServiceProvider.get());
  }

  public static WatchListRemoteProvider_Factory create(
      Provider<WatchListService> watchListServiceProvider) {
    return new WatchListRemoteProvider_Factory(watchListServiceProvider);
  }

  public static WatchListRemoteProvider newInstance(WatchListService watchListService) {
    return new WatchListRemoteProvider(watchListService);
  }
}
