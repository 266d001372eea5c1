/*
 * Assembles PageViewModel from eleven collaborators: page and asset use cases, the rating and
 * watch-list remote providers, the continue-watching repository, navigation, premium and access
 * checks, playback, toast messages and Sentry tracking. The constructor stores one Provider per
 * dependency. get() resolves every provider and forwards the results to newInstance. The static
 * create() and newInstance() mirror the factory constructor and the PageViewModel constructor for
 * callers that build either directly.
 */
package video.laminar.tv.page.ui;

import com.mirelor.tv.core.asset.usecase.GetAsset;
import com.mirelor.tv.core.continuewatching.data.WatchingProgressRepositoryImpl;
import com.mirelor.tv.core.navigation.Navigator;
import com.mirelor.tv.core.page.usecase.GetPage;
import com.mirelor.tv.core.user.usecase.CheckAccess;
import com.mirelor.tv.core.user.usecase.IsUserPremium;
import com.mirelor.tv.core.user.usecase.PlayAsset;
import com.mirelor.tv.error.info.SentryTracker;
import com.mirelor.tv.error.info.ToastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import video.laminar.tv.rate.network.RemoteRateProvider;
import video.laminar.tv.watch_list.network.WatchListRemoteProvider;

public final class PageViewModel_Factory implements Factory<PageViewModel> {
  private final Provider<GetPage> getPageProvider;

  /**
   * Supplies the RemoteRateProvider that newInstance passes to PageViewModel as its getRating
   * argument.
   */
  private final Provider<RemoteRateProvider> getRatingProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<IsUserPremium> isUserPremiumProvider;

  private final Provider<GetAsset> getAssetProvider;

  /**
   * Supplies the WatchingProgressRepositoryImpl that PageViewModel receives as its
   * getContinueWatching argument.
   */
  private final Provider<WatchingProgressRepositoryImpl> getContinueWatchingProvider;

  /**
   * This field is a Provider of WatchListRemoteProvider, so watchListRemoteProvider.get() returns
   * a WatchListRemoteProvider instance.
   */
  private final Provider<WatchListRemoteProvider> watchListRemoteProvider;

  private final Provider<PlayAsset> playAssetProvider;

  private final Provider<ToastManager> toastManagerProvider;

  private final Provider<CheckAccess> checkAccessProvider;

  private final Provider<SentryTracker> sentryTrackerProvider;

  /**
   * Only stores the providers and resolves nothing here; each dependency is fetched only when
   * get() runs.
   */
  public PageViewModel_Factory(Provider<GetPage> getPageProvider,
      Provider<RemoteRateProvider> getRatingProvider, Provider<Navigator> navigatorProvider,
      Provider<IsUserPremium> isUserPremiumProvider, Provider<GetAsset> getAssetProvider,
      Provider<WatchingProgressRepositoryImpl> getContinueWatchingProvider,
      Provider<WatchListRemoteProvider> watchListRemoteProvider,
      Provider<PlayAsset> playAssetProvider, Provider<ToastManager> toastManagerProvider,
      Provider<CheckAccess> checkAccessProvider, Provider<SentryTracker> sentryTrackerProvider) {
    this.getPageProvider = getPageProvider;
    this.getRatingProvider = getRatingProvider;
    this.navigatorProvider = navigatorProvider;
    this.isUserPremiumProvider = isUserPremiumProvider;
    this.getAssetProvider = getAssetProvider;
    this.getContinueWatchingProvider = getContinueWatchingProvider;
    this.watchListRemoteProvider = watchListRemoteProvider;
    this.playAssetProvider = playAssetProvider;
    this.toastManagerProvider = toastManagerProvider;
    this.checkAccessProvider = checkAccessProvider;
    this.sentryTrackerProvider = sentryTrackerProvider;
  }

  @Override
  public PageViewModel get() {
    // Each provider is called once per get(), left to right, so every new PageViewModel receives
    // whatever each binding yields at that moment. The argument order must track newInstance's
    // parameter list, and the distinct parameter types make the compiler catch a mismatch.
    return newInstance(getPageProvider.get(), getRatingProvider.get(), navigatorProvider.get(), isUserPremiumProvider.get(), getAssetProvider.get(), getContinueWatchingProvider.get(), watchListRemoteProvider.get(), playAssetProvider.get(), toastManagerProvider.get(), checkAccessProvider.get(), sentryTrackerProvider.get());
  }

  public static PageViewModel_Factory create(Provider<GetPage> getPageProvider,
      Provider<RemoteRateProvider> getRatingProvider, Provider<Navigator> navigatorProvider,
      Provider<IsUserPremium> isUserPremiumProvider, Provider<GetAsset> getAssetProvider,
      Provider<WatchingProgressRepositoryImpl> getContinueWatchingProvider,
      Provider<WatchListRemoteProvider> watchListRemoteProvider,
      Provider<PlayAsset> playAssetProvider, Provider<ToastManager> toastManagerProvider,
      Provider<CheckAccess> checkAccessProvider, Provider<SentryTracker> sentryTrackerProvider) {
    // Returns a new factory on every call without caching, so two create() calls with the same
    // providers give two independent factories.
    return new PageViewModel_Factory(getPageProvider, getRatingProvider, navigatorProvider, isUserPremiumProvider, getAssetProvider, getContinueWatchingProvider, watchListRemoteProvider, playAssetProvider, toastManagerProvider, checkAccessProvider, sentryTrackerProvider);
  }

  public static PageViewModel newInstance(GetPage getPage, RemoteRateProvider getRating,
      Navigator navigator, IsUserPremium isUserPremium, GetAsset getAsset,
      WatchingProgressRepositoryImpl getContinueWatching,
      WatchListRemoteProvider watchListRemoteProvider, PlayAsset playAsset,
      ToastManager toastManager, CheckAccess checkAccess, SentryTracker sentryTracker) {
    // Takes instances that are already resolved, so a PageViewModel can be built without any
    // Provider.
    return new PageViewModel(getPage, getRating, navigator, isUserPremium, getAsset, getContinueWatching, watchListRemoteProvider, playAsset, toastManager, checkAccess, sentryTracker);
  }
}
