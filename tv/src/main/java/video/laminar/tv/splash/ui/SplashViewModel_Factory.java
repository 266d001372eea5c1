/*
 * Builds SplashViewModel instances from four dependencies. get() reads one value from each stored
 * provider and passes them to newInstance, which calls the constructor. create and newInstance are
 * static entry points: the first wraps providers, and the second takes ready values.
 */
package video.laminar.tv.splash.ui;

import com.mirelor.tv.core.navigation.Navigator;
import com.mirelor.tv.core.user.usecase.GetUser;
import com.mirelor.tv.snowplow.SnowPlow;

import dagger.internal.Factory;

import it.elvidex.devapp.auth.usecase.IsUserLoggedIn;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<IsUserLoggedIn> isUserLoggedInProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GetUser> getUserProvider;

  private final Provider<SnowPlow> snowPlowProvider;

  public SplashViewModel_Factory(Provider<IsUserLoggedIn> isUserLoggedInProvider,
      Provider<Navigator> navigatorProvider, Provider<GetUser> getUserProvider,
      Provider<SnowPlow> snowPlowProvider) {
    this.isUserLoggedInProvider = isUserLoggedInProvider;
    this.navigatorProvider = navigatorProvider;
    this.getUserProvider = getUserProvider;
    this.snowPlowProvider = snowPlowProvider;
  }

  @Override
  public SplashViewModel get() {
    // Providers are read in constructor-parameter order on every call, so each call yields a new
    // view model, with its dependencies shared or not as their providers decide.
    return newInstance(isUserLoggedInProvider.get(), navigatorProvider.get(), getUserProvider.get(), snowPlowProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<IsUserLoggedIn> isUserLoggedInProvider, Provider<Navigator> navigatorProvider,
      Provider<GetUser> getUserProvider, Provider<SnowPlow> snowPlowProvider) {
    return new SplashViewModel_Factory(isUserLoggedInProvider, navigatorProvider, getUserProvider, snowPlowProvider);
  }

  /**
   * Parameter order mirrors the SplashViewModel constructor; a change to that constructor means
   * updating this call and get() together.
   */
  public static SplashViewModel newInstance(IsUserLoggedIn isUserLoggedIn, Navigator navigator,
      GetUser getUser, SnowPlow snowPlow) {
    return new SplashViewModel(isUserLoggedIn, navigator, getUser, snowPlow);
  }
}
