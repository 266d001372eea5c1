/*
 * Fills three fields of a SearchFragment from providers. injectMembers fetches one value from each
 * provider and hands it to a static setter that writes the field directly. Because the setters
 * assign the fields from another class, those fields cannot be private. The setters also let a
 * caller inject a single field with a value it already holds.
 */
package video.laminar.tv.search.overview.ui;

import com.mirelor.tv.core.navigation.Navigator;
import com.mirelor.tv.snowplow.SnowPlow;

import dagger.MembersInjector;

import javax.inject.Provider;

import video.laminar.tv.menu.MenuManager;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<MenuManager> menuManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Named strataManagerProvider but typed for SnowPlow; it feeds the fragment's strataManager
   * field.
   */
  private final Provider<SnowPlow> strataManagerProvider;

  public SearchFragment_MembersInjector(Provider<MenuManager> menuManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<SnowPlow> strataManagerProvider) {
    this.menuManagerProvider = menuManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.strataManagerProvider = strataManagerProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<MenuManager> menuManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<SnowPlow> strataManagerProvider) {
    return new SearchFragment_MembersInjector(menuManagerProvider, navigatorProvider, strataManagerProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Providers are read on every call, and fields are written in menu, navigator, strataManager
    // order; if a provider throws, the fields after it stay unset.
    injectMenuManager(instance, menuManagerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectStrataManager(instance, strataManagerProvider.get());
  }

  public static void injectMenuManager(SearchFragment instance, MenuManager menuManager) {
    instance.menuManager = menuManager;
  }

  public static void injectNavigator(SearchFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectStrataManager(SearchFragment instance, SnowPlow strataManager) {
    instance.strataManager = strataManager;
  }
}
