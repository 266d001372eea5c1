/*
 * Builds DetailsFragmentViewModel from eleven dependencies. The constructor stores one Provider
 * per dependency, and get resolves each Provider once and passes the results to newInstance, which
 * forwards them in the same order to the view model constructor. Nothing is resolved until get is
 * called, and every call to get resolves all eleven again and constructs a new view model. create
 * is a static alias for the constructor, and newInstance builds the view model from objects that
 * are already resolved.
 */
package video.laminar.tv.search.details.ui;

import com.mirelor.tv.core.asset.usecase.GetAsset;
import com.mirelor.tv.core.continuewatching.data.WatchingProgressRepositoryImpl;
import com.mirelor.tv.core.continuewatching.usecase.WatchProgressUpdates;
import com.mirelor.tv.core.navigation.Navigator;
import com.mirelor.tv.core.user.usecase.CanWatchAsset;
import com.mirelor.tv.core.user.usecase.CheckAccess;
import com.mirelor.tv.core.user.usecase.IsUserPremium;
import com.mirelor.tv.core.user.usecase.PlayAsset;
import com.mirelor.tv.error.info.SentryTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

import video.laminar.tv.rate.network.RemoteRateProvider;
import video.laminar.tv.watch_list.network.WatchListRemoteProvider;

public final class DetailsFragmentViewModel_Factory implements Factory<DetailsFragmentViewModel> {
  private final Provider<Navigator> navigatorProvider;

  /**
   * Although it is named for rating lookups, this Provider supplies a RemoteRateProvider, which is
   * passed on as the getRating argument.
   */
  private final Provider<RemoteRateProvider> getRatingProvider;

  private final Provider<GetAsset> getAssetProvider;

  /**
   * Supplies the concrete WatchingProgressRepositoryImpl, which is passed on as
   * getContinueWatching.
   */
  private final Provider<WatchingProgressRepositoryImpl> getContinueWatchingProvider;

  private final Provider<WatchListRemoteProvider> watchListRemoteProvider;

  private final Provider<PlayAsset> playAssetProvider;

  private final Provider<WatchProgressUpdates> watchProgressUpdatesProvider;

  private final Provider<CanWatchAsset> canUserWatchAssetProvider;

  private final Provider<IsUserPremium> isPremiumProvider;

  private final Provider<CheckAccess> checkAccessProvider;

  private final Provider<SentryTracker> sentryTrackerProvider;

  /**
   * Each parameter has a distinct type, so passing arguments in the wrong order fails to compile
   * instead of silently wiring one dependency into another's slot.
   */
  public DetailsFragmentViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<RemoteRateProvider> getRatingProvider, Provider<GetAsset> getAssetProvider,
      Provider<WatchingProgressRepositoryImpl> getContinueWatchingProvider,
      Provider<WatchListRemoteProvider> watchListRemoteProvider,
      Provider<PlayAsset> playAssetProvider,
      Provider<WatchProgressUpdates> watchProgressUpdatesProvider,
      Provider<CanWatchAsset> canUserWatchAssetProvider, Provider<IsUserPremium> isPremiumProvider,
      Provider<CheckAccess> checkAccessProvider, Provider<SentryTracker> sentryTrackerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.getRatingProvider = getRatingProvider;
    this.getAssetProvider = getAssetProvider;
    this.getContinueWatchingProvider = getContinueWatchingProvider;
    this.watchListRemoteProvider = watchListRemoteProvider;
    this.playAssetProvider = playAssetProvider;
    this.watchProgressUpdatesProvider = watchProgressUpdatesProvider;
    this.canUserWatchAssetProvider = canUserWatchAssetProvider;
    this.isPremiumProvider = isPremiumProvider;
    this.checkAccessProvider = checkAccessProvider;
    this.sentryTrackerProvider = sentryTrackerProvider;
  }

  @Override
  public DetailsFragmentViewModel get() {
    // The Providers are resolved left to right in argument order. If one of them throws, the later
    // ones are not consulted and no view model is built.
    return newInstance(navigatorProvider.get(), getRatingProvider.get(), getAssetProvider.get(), getContinueWatchingProvider.get(), watchListRemoteProvider.get(), playAssetProvider.get(), watchProgressUpdatesProvider.get(), canUserWatchAssetProvider.get(), isPremiumProvider.get(), checkAccessProvider.get(), sentryTrackerProvider.get());
  }

  public static DetailsFragmentViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<RemoteRateProvider> getRatingProvider, Provider<GetAsset> getAssetProvider,
      Provider<WatchingProgressRepositoryImpl> getContinueWatchingProvider,
      Provider<WatchListRemoteProvider> watchListRemoteProvider,
      Provider<PlayAsset> playAssetProvider,
      Provider<WatchProgressUpdates> watchProgressUpdatesProvider,
      Provider<CanWatchAsset> canUserWatchAssetProvider, Provider<IsUserPremium> isPremiumProvider,
      Provider<CheckAccess> checkAccessProvider, Provider<SentryTracker> sentryTrackerProvider) {
    // Returns a new factory on every call and caches nothing, unlike the holder instance used by
    // the dependency-free factories.
    return new DetailsFragmentViewModel_Factory(navigatorProvider, getRatingProvider, getAssetProvider, getContinueWatchingProvider, watchListRemoteProvider, playAssetProvider, watchProgressUpdatesProvider, canUserWatchAssetProvider, isPremiumProvider, checkAccessProvider, sentryTrackerProvider);
  }

  /**
   * Takes objects that are already resolved, so no Provider is consulted on this path.
   */
  public static DetailsFragmentViewModel newInstance(Navigator navigator,
      RemoteRateProvider getRating, GetAsset getAsset,
      WatchingProgressRepositoryImpl getContinueWatching,
      WatchListRemoteProvider watchListRemoteProvider, PlayAsset playAsset,
      WatchProgressUpdates watchProgressUpdates, CanWatchAsset canUserWatchAsset,
      IsUserPremium isPremium, CheckAccess checkAccess, SentryTracker sentryTracker) {
    // The arguments must stay in the constructor's parameter order, from navigator first to
    // sentryTracker last.
    return new DetailsFragmentViewModel(navigator, getRating, getAsset, getContinueWatching, watchListRemoteProvider, playAsset, watchProgressUpdates, canUserWatchAsset, isPremium, checkAccess, sentryTracker);
  }
}
