/*
 * Builds SingOut objects for Dagger from three providers: Auth, UserRepository and Navigator.
 * create wraps them in a new factory; get draws one value from each provider per call and passes
 * them on to newInstance.
 */
package com.mirelor.tv.core.user.usecase;

import com.mirelor.tv.core.navigation.Navigator;
import com.mirelor.tv.core.user.model.UserRepository;

import dagger.internal.Factory;

import it.elvidex.devapp.auth.model.Auth;

import javax.inject.Provider;

public final class SingOut_Factory implements Factory<SingOut> {
  private final Provider<Auth> authProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  public SingOut_Factory(Provider<Auth> authProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Navigator> navigatorProvider) {
    this.authProvider = authProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public SingOut get() {
    // The three values are passed in the SingOut constructor's order, Auth, then UserRepository,
    // then Navigator, and each provider is queried once per get.
    return newInstance(authProvider.get(), userRepositoryProvider.get(), navigatorProvider.get());
  }

  public static SingOut_Factory create(Provider<Auth> authProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Navigator> navigatorProvider) {
    return new SingOut_Factory(authProvider, userRepositoryProvider, navigatorProvider);
  }

  public static SingOut newInstance(Auth auth, UserRepository userRepository, Navigator navigator) {
    return new SingOut(auth, userRepository, navigator);
  }
}
