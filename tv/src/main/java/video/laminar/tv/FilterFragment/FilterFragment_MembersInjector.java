/*
 * Fills a FilterFragment's navigator field. injectMembers resolves a Navigator from the held
 * provider and assigns it through injectNavigator.
 */
package video.laminar.tv.FilterFragment;

import com.mirelor.tv.core.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterFragment_MembersInjector implements MembersInjector<FilterFragment> {
  private final Provider<Navigator> navigatorProvider;

  public FilterFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<FilterFragment> create(Provider<Navigator> navigatorProvider) {
    return new FilterFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(FilterFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Writes the field directly on an existing instance, so navigator must stay non-private and is
   * only set after the fragment is constructed.
   */
  public static void injectNavigator(FilterFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
