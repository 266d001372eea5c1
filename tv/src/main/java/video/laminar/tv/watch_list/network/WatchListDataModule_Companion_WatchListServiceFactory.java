/*
 * Supplies WatchListService by taking a Retrofit from the provider on each get() and delegating to
 * WatchListDataModule.Companion.watchListService. The static method can also be called directly
 * with a Retrofit instance.
 */
package video.laminar.tv.watch_list.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WatchListDataModule_Companion_WatchListServiceFactory implements Factory<WatchListService> {
  private final Provider<Retrofit> retrofitProvider;

  public WatchListDataModule_Companion_WatchListServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WatchListService get() {
    return watchListService(retrofitProvider.get());
  }

  public static WatchListDataModule_Companion_WatchListServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new WatchListDataModule_Companion_WatchListServiceFactory(retrofitProvider);
  }

  public static WatchListService watchListService(Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException at once instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(WatchListDataModule.Companion.watchListService(retrofit));
  }
}
