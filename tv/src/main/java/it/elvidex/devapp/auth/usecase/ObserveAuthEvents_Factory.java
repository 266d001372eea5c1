/*
 * Wraps an AuthEventsImpl in an ObserveAuthEvents use case for Dagger, resolving the provider anew
 * on each get(). It takes the same provider type as EmitAuthEvent_Factory. Observers therefore see
 * events through whichever AuthEventsImpl that provider yields.
 */
package it.elvidex.devapp.auth.usecase;

import dagger.internal.Factory;

import it.elvidex.devapp.auth.data.AuthEventsImpl;

import javax.inject.Provider;

public final class ObserveAuthEvents_Factory implements Factory<ObserveAuthEvents> {
  private final Provider<AuthEventsImpl> authEventsImplProvider;

  public ObserveAuthEvents_Factory(Provider<AuthEventsImpl> authEventsImplProvider) {
    this.authEventsImplProvider = authEventsImplProvider;
  }

  @Override
  public ObserveAuthEvents get() {
    return newInstance(authEventsImplProvider.get());
  }

  public static ObserveAuthEvents_Factory create(
      Provider<AuthEventsImpl> authEventsImplProvider) {
    return new ObserveAuthEvents_Factory(authEventsImplProvider);
  }

  /**
   * Skips the provider and builds the observer from an AuthEventsImpl supplied by the caller.
   */
  public static ObserveAuthEvents newInstance(AuthEventsImpl authEventsImpl) {
    return new ObserveAuthEvents(authEventsImpl);
  }
}
