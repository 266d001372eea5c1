/*
 * Fills four fields of a CollectionsFragment. injectMembers resolves a SnowPlow, a MenuManager, a
 * Navigator and a BackStackNavigator from the held providers and assigns them in that order
 * through the static inject methods, which write the fields directly. create() returns the
 * injector as a MembersInjector without resolving anything.
 */
package video.laminar.tv.collection.ui;

import com.mirelor.tv.core.navigation.BackStackNavigator;
import com.mirelor.tv.core.navigation.Navigator;
import com.mirelor.tv.snowplow.SnowPlow;

import dagger.MembersInjector;

import javax.inject.Provider;

import video.laminar.tv.menu.MenuManager;

public final class CollectionsFragment_MembersInjector implements MembersInjector<CollectionsFragment> {
  /**
   * Provider of SnowPlow, written into the fragment's strataManager field.
   */
  private final Provider<SnowPlow> strataManagerProvider;

  private final Provider<MenuManager> menuManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Provider of BackStackNavigator. It is kept separate from navigatorProvider because the two
   * fill different fields.
   */
  private final Provider<BackStackNavigator> backNavigatorProvider;

  public CollectionsFragment_MembersInjector(Provider<SnowPlow> strataManagerProvider,
      Provider<MenuManager> menuManagerProvider, Provider<Navigator> navigatorProvider,
      Provider<BackStackNavigator> backNavigatorProvider) {
    this.strataManagerProvider = strataManagerProvider;
    this.menuManagerProvider = menuManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.backNavigatorProvider = backNavigatorProvider;
  }

  public static MembersInjector<CollectionsFragment> create(
      Provider<SnowPlow> strataManagerProvider, Provider<MenuManager> menuManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<BackStackNavigator> backNavigatorProvider) {
    return new CollectionsFragment_MembersInjector(strataManagerProvider, menuManagerProvider, navigatorProvider, backNavigatorProvider);
  }

  @Override
  public void injectMembers(CollectionsFragment instance) {
    // Fields are set one at a time, so if a later provider throws, the earlier fields are already
    // assigned and the rest are not.
    injectStrataManager(instance, strataManagerProvider.get());
    injectMenuManager(instance, menuManagerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectBackNavigator(instance, backNavigatorProvider.get());
  }

  /**
   * Each static setter can fill one field on its own. The target field must stay non-private for
   * this direct assignment.
   */
  public static void injectStrataManager(CollectionsFragment instance, SnowPlow strataManager) {
    instance.strataManager = strataManager;
  }

  public static void injectMenuManager(CollectionsFragment instance, MenuManager menuManager) {
    instance.menuManager = menuManager;
  }

  public static void injectNavigator(CollectionsFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectBackNavigator(CollectionsFragment instance,
      BackStackNavigator backNavigator) {
    instance.backNavigator = backNavigator;
  }
}
