/*
 * Produces a StartPhoneVerification use case for Dagger from an Auth instance. The provider is
 * stored at construction and read only when get() runs. Each call yields a new use case object.
 */
package it.elvidex.devapp.auth.usecase;

import dagger.internal.Factory;

import it.elvidex.devapp.auth.model.Auth;

import javax.inject.Provider;

public final class StartPhoneVerification_Factory implements Factory<StartPhoneVerification> {
  private final Provider<Auth> authProvider;

  public StartPhoneVerification_Factory(Provider<Auth> authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public StartPhoneVerification get() {
    return newInstance(authProvider.get());
  }

  public static StartPhoneVerification_Factory create(Provider<Auth> authProvider) {
    return new StartPhoneVerification_Factory(authProvider);
  }

  /**
   * Builds the use case from an Auth already in hand, without any provider.
   */
  public static StartPhoneVerification newInstance(Auth auth) {
    return new StartPhoneVerification(auth);
  }
}
