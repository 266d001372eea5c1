/*
 * Produces a SignInAsGuest use case for Dagger from an Auth instance. The Auth is fetched from the
 * stored provider on each get(), and a new use case is built every time.
 */
package it.elvidex.devapp.auth.usecase;

import dagger.internal.Factory;

import it.elvidex.devapp.auth.model.Auth;

import javax.inject.Provider;

public final class SignInAsGuest_Factory implements Factory<SignInAsGuest> {
  private final Provider<Auth> authProvider;

  public SignInAsGuest_Factory(Provider<Auth> authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public SignInAsGuest get() {
    return newInstance(authProvider.get());
  }

  public static SignInAsGuest_Factory create(Provider<Auth> authProvider) {
    return new SignInAsGuest_Factory(authProvider);
  }

  /**
   * Builds the use case directly from an Auth the caller supplies.
   */
  public static SignInAsGuest newInstance(Auth auth) {
    return new SignInAsGuest(auth);
  }
}
