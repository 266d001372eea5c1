/*
 * Fills the navigator field of a ChooseProfileFragment. injectMembers takes a Navigator from the
 * stored Provider and hands it to the static injectNavigator, which assigns the field directly.
 */
package com.mirelor.tv.whoswatching;

import com.mirelor.tv.core.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChooseProfileFragment_MembersInjector implements MembersInjector<ChooseProfileFragment> {
  private final Provider<Navigator> navigatorProvider;

  public ChooseProfileFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ChooseProfileFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new ChooseProfileFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ChooseProfileFragment instance) {
    // Resolves the Provider again on every call, so injecting the same fragment twice can replace
    // its Navigator.
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(ChooseProfileFragment instance, Navigator navigator) {
    // Assigns the field directly, so navigator must stay non-private and visible from this
    // package. Any earlier value is overwritten.
    instance.navigator = navigator;
  }
}
