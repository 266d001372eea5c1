/*
 * Builds HomeViewModel instances from eleven dependencies, each supplied by its own provider
 * stored at construction. get resolves every provider on each call and forwards the values to
 * newInstance, which calls the HomeViewModel constructor, so each get returns a new view model.
 * create is a static alias for the constructor. newInstance can be used alone when the
 * dependencies are already at hand.
 */
package video.laminar.tv.home.ui;

import com.mirelor.tv.core.config.usecase.GetHomeConfig;
import com.mirelor.tv.core.continuewatching.usecase.WatchProgressUpdates;
import com.mirelor.tv.core.error.ErrorManager;
import com.mirelor.tv.core.navigation.BackStackNavigator;
import com.mirelor.tv.core.navigation.Navigator;
import com.mirelor.tv.core.user.usecase.CanWatchAsset;
import com.mirelor.tv.core.user.usecase.IsUserPremium;
import com.mirelor.tv.error.info.SentryTracker;
import com.mirelor.tv.error.info.ToastManager;
import com.mirelor.tv.snowplow.SnowPlow;

import dagger.internal.Factory;

import javax.inject.Provider;

import video.laminar.tv.menu.MenuManager;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Providers are kept rather than their values, so nothing is resolved until get runs.
   */
  private final Provider<GetHomeConfig> getHomeConfigProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<IsUserPremium> isUserPremiumProvider;

  private final Provider<MenuManager> menuManagerProvider;

  private final Provider<WatchProgressUpdates> watchProgressUpdatesProvider;

  private final Provider<ErrorManager> errorManagerProvider;

  private final Provider<CanWatchAsset> canUserWatchAssetProvider;

  private final Provider<ToastManager> toastManagerProvider;

  private final Provider<SnowPlow> strataManagerProvider;

  private final Provider<SentryTracker> sentryTrackerProvider;

  private final Provider<BackStackNavigator> backNavigationProvider;

  /**
   * Stores the providers without calling them. A null provider is not checked here and only fails
   * when get dereferences it.
   */
  public HomeViewModel_Factory(Provider<GetHomeConfig> getHomeConfigProvider,
      Provider<Navigator> navigatorProvider, Provider<IsUserPremium> isUserPremiumProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<WatchProgressUpdates> watchProgressUpdatesProvider,
      Provider<ErrorManager> errorManagerProvider,
      Provider<CanWatchAsset> canUserWatchAssetProvider,
      Provider<ToastManager> toastManagerProvider, Provider<SnowPlow> strataManagerProvider,
      Provider<SentryTracker> sentryTrackerProvider,
      Provider<BackStackNavigator> backNavigationProvider) {
    this.getHomeConfigProvider = getHomeConfigProvider;
    this.navigatorProvider = navigatorProvider;
    this.isUserPremiumProvider = isUserPremiumProvider;
    this.menuManagerProvider = menuManagerProvider;
    this.watchProgressUpdatesProvider = watchProgressUpdatesProvider;
    this.errorManagerProvider = errorManagerProvider;
    this.canUserWatchAssetProvider = canUserWatchAssetProvider;
    this.toastManagerProvider = toastManagerProvider;
    this.strataManagerProvider = strataManagerProvider;
    this.sentryTrackerProvider = sentryTrackerProvider;
    this.backNavigationProvider = backNavigationProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are called in constructor parameter order, left to right, so any side effects of
    // one provider's get happen before the next. If one throws, construction stops and the values
    // already obtained are dropped.
    return newInstance(getHomeConfigProvider.get(), navigatorProvider.get(), isUserPremiumProvider.get(), menuManagerProvider.get(), watchProgressUpdatesProvider.get(), errorManagerProvider.get(), canUserWatchAssetProvider.get(), toastManagerProvider.get(), strataManagerProvider.get(), sentryTrackerProvider.get(), backNavigationProvider.get());
  }

  /**
   * Works the same as the constructor and adds no caching, so each call yields a separate factory.
   */
  public static HomeViewModel_Factory create(Provider<GetHomeConfig> getHomeConfigProvider,
      Provider<Navigator> navigatorProvider, Provider<IsUserPremium> isUserPremiumProvider,
      Provider<MenuManager> menuManagerProvider,
      Provider<WatchProgressUpdates> watchProgressUpdatesProvider,
      Provider<ErrorManager> errorManagerProvider,
      Provider<CanWatchAsset> canUserWatchAssetProvider,
      Provider<ToastManager> toastManagerProvider, Provider<SnowPlow> strataManagerProvider,
      Provider<SentryTracker> sentryTrackerProvider,
      Provider<BackStackNavigator> backNavigationProvider) {
    return new HomeViewModel_Factory(getHomeConfigProvider, navigatorProvider, isUserPremiumProvider, menuManagerProvider, watchProgressUpdatesProvider, errorManagerProvider, canUserWatchAssetProvider, toastManagerProvider, strataManagerProvider, sentryTrackerProvider, backNavigationProvider);
  }

  /**
   * Argument positions must line up with the HomeViewModel constructor. Adding, removing or
   * reordering a dependency there means changing this call, get and both provider lists together.
   */
  public static HomeViewModel newInstance(GetHomeConfig getHomeConfig, Navigator navigator,
      IsUserPremium isUserPremium, MenuManager menuManager,
      WatchProgressUpdates watchProgressUpdates, ErrorManager errorManager,
      CanWatchAsset canUserWatchAsset, ToastManager toastManager, SnowPlow strataManager,
      SentryTracker sentryTracker, BackStackNavigator backNavigation) {
    // Every call creates a distinct object; no instance is remembered between calls.
    return new HomeViewModel(getHomeConfig, navigator, isUserPremium, menuManager, watchProgressUpdates, errorManager, canUserWatchAsset, toastManager, strataManager, sentryTracker, backNavigation);
  }
}
