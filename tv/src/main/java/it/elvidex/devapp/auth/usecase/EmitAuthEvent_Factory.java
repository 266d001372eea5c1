/*
 * Wraps an AuthEventsImpl in an EmitAuthEvent use case for Dagger. The AuthEventsImpl is resolved
 * on each get(). ObserveAuthEvents_Factory takes the same provider type, so emitters and observers
 * use whatever instance that provider returns.
 */
package it.elvidex.devapp.auth.usecase;

import dagger.internal.Factory;

import it.elvidex.devapp.auth.data.AuthEventsImpl;

import javax.inject.Provider;

public final class EmitAuthEvent_Factory implements Factory<EmitAuthEvent> {
  private final Provider<AuthEventsImpl> authEventsImplProvider;

  public EmitAuthEvent_Factory(Provider<AuthEventsImpl> authEventsImplProvider) {
    this.authEventsImplProvider = authEventsImplProvider;
  }

  @Override
  public EmitAuthEvent get() {
    return newInstance(authEventsImplProvider.get());
  }

  public static EmitAuthEvent_Factory create(Provider<AuthEventsImpl> authEventsImplProvider) {
    return new EmitAuthEvent_Factory(authEventsImplProvider);
  }

  /**
   * Builds the use case directly from an AuthEventsImpl the caller already holds.
   */
  public static EmitAuthEvent newInstance(AuthEventsImpl authEventsImpl) {
    return new EmitAuthEvent(authEventsImpl);
  }
}
