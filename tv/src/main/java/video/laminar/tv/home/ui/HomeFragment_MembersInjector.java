/*
 * Fills four dependency fields of a HomeFragment from providers held since construction.
 * injectMembers pulls one value from each provider per call and hands it to a matching static
 * setter, which writes the fragment field directly. The static setters can also be called alone to
 * set one field without providers. Because the fields are assigned rather than passed to a
 * constructor, they stay unset until injectMembers runs.
 */
package video.laminar.tv.home.ui;

import com.mirelor.tv.core.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

import video.laminar.tv.HomePageManager;
import video.laminar.tv.customViews.LaminarDialogFragmentManager;
import video.laminar.tv.menu.MenuManager;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<MenuManager> menuNavigatorProvider;

  private final Provider<LaminarDialogFragmentManager> laminarDialogFragmentManagerProvider;

  private final Provider<HomePageManager> homePageManagerProvider;

  public HomeFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<MenuManager> menuNavigatorProvider,
      Provider<LaminarDialogFragmentManager> laminarDialogFragmentManagerProvider,
      Provider<HomePageManager> homePageManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.menuNavigatorProvider = menuNavigatorProvider;
    this.laminarDialogFragmentManagerProvider = laminarDialogFragmentManagerProvider;
    this.homePageManagerProvider = homePageManagerProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<Navigator> navigatorProvider,
      Provider<MenuManager> menuNavigatorProvider,
      Provider<LaminarDialogFragmentManager> laminarDialogFragmentManagerProvider,
      Provider<HomePageManager> homePageManagerProvider) {
    return new HomeFragment_MembersInjector(navigatorProvider, menuNavigatorProvider, laminarDialogFragmentManagerProvider, homePageManagerProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Each call asks every provider again, so whether two fragments share an instance depends on
    // each provider's scope. Fields are set in this order; if a provider throws, the fields before
    // it stay assigned and the rest keep their old values.
    injectNavigator(instance, navigatorProvider.get());
    injectMenuNavigator(instance, menuNavigatorProvider.get());
    injectLaminarDialogFragmentManager(instance, laminarDialogFragmentManagerProvider.get());
    injectHomePageManager(instance, homePageManagerProvider.get());
  }

  public static void injectNavigator(HomeFragment instance, Navigator navigator) {
    // This writes the field directly, so HomeFragment must keep the field non-private and visible
    // within this package.
    instance.navigator = navigator;
  }

  public static void injectMenuNavigator(HomeFragment instance, MenuManager menuNavigator) {
    instance.menuNavigator = menuNavigator;
  }

  public static void injectLaminarDialogFragmentManager(HomeFragment instance,
      LaminarDialogFragmentManager laminarDialogFragmentManager) {
    instance.laminarDialogFragmentManager = laminarDialogFragmentManager;
  }

  public static void injectHomePageManager(HomeFragment instance, HomePageManager homePageManager) {
    instance.homePageManager = homePageManager;
  }
}
