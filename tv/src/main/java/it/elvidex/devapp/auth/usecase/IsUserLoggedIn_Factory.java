/*
 * Creates an IsUserLoggedIn use case around an Auth instance that is pulled from its provider at
 * each get() call. create() and the constructor only store that provider. newInstance() builds the
 * use case from an Auth the caller already has.
 */
package it.elvidex.devapp.auth.usecase;

import dagger.internal.Factory;

import it.elvidex.devapp.auth.model.Auth;

import javax.inject.Provider;

public final class IsUserLoggedIn_Factory implements Factory<IsUserLoggedIn> {
  private final Provider<Auth> authProvider;

  public IsUserLoggedIn_Factory(Provider<Auth> authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public IsUserLoggedIn get() {
    return newInstance(authProvider.get());
  }

  public static IsUserLoggedIn_Factory create(Provider<Auth> authProvider) {
    return new IsUserLoggedIn_Factory(authProvider);
  }

  public static IsUserLoggedIn newInstance(Auth auth) {
    return new IsUserLoggedIn(auth);
  }
}
