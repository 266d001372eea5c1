/*
 * Produces a SignIn use case for Dagger by reading the stored Auth provider on each get() call. It
 * wraps the result in a new SignIn, so no use case instance is cached here.
 */
package it.elvidex.devapp.auth.usecase;

import dagger.internal.Factory;

import it.elvidex.devapp.auth.model.Auth;

import javax.inject.Provider;

public final class SignIn_Factory implements Factory<SignIn> {
  private final Provider<Auth> authProvider;

  public SignIn_Factory(Provider<Auth> authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public SignIn get() {
    return newInstance(authProvider.get());
  }

  public static SignIn_Factory create(Provider<Auth> authProvider) {
    return new SignIn_Factory(authProvider);
  }

  public static SignIn newInstance(Auth auth) {
    return new SignIn(auth);
  }
}
