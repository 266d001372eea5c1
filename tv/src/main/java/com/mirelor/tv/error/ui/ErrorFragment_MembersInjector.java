/*
 * Fills the navigator field of an ErrorFragment. injectMembers asks the provider for a Navigator
 * at injection time and passes it to injectNavigator, which writes the field directly.
 */
package com.mirelor.tv.error.ui;

import com.mirelor.tv.core.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorFragment_MembersInjector implements MembersInjector<ErrorFragment> {
  private final Provider<Navigator> navigatorProvider;

  public ErrorFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ErrorFragment> create(Provider<Navigator> navigatorProvider) {
    return new ErrorFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ErrorFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(ErrorFragment instance, Navigator navigator) {
    // This is a direct field write from another class, so navigator must stay visible to this
    // package; making it private would stop this line compiling.
    instance.navigator = navigator;
  }
}
