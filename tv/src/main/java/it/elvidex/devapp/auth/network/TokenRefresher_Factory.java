/*
 * Builds TokenRefresher objects from three providers: a TokenProvider, a use case that emits auth
 * events, and one that observes them. No provider is read until get(). That call resolves all
 * three and passes them to the constructor in the order token, emit, observe.
 */
package it.elvidex.devapp.auth.network;

import dagger.internal.Factory;

import it.elvidex.devapp.auth.model.TokenProvider;
import it.elvidex.devapp.auth.usecase.EmitAuthEvent;
import it.elvidex.devapp.auth.usecase.ObserveAuthEvents;

import javax.inject.Provider;

public final class TokenRefresher_Factory implements Factory<TokenRefresher> {
  private final Provider<TokenProvider> tokenProvider;

  /**
   * Despite its name, this provider yields the emitting use case, EmitAuthEvent, not the observing
   * one.
   */
  private final Provider<EmitAuthEvent> authEventsProvider;

  /**
   * Provider of the observing use case, which becomes the third constructor argument.
   */
  private final Provider<ObserveAuthEvents> authEventObserveProvider;

  public TokenRefresher_Factory(Provider<TokenProvider> tokenProvider,
      Provider<EmitAuthEvent> authEventsProvider,
      Provider<ObserveAuthEvents> authEventObserveProvider) {
    this.tokenProvider = tokenProvider;
    this.authEventsProvider = authEventsProvider;
    this.authEventObserveProvider = authEventObserveProvider;
  }

  @Override
  public TokenRefresher get() {
    return newInstance(tokenProvider.get(), authEventsProvider.get(), authEventObserveProvider.get());
  }

  public static TokenRefresher_Factory create(Provider<TokenProvider> tokenProvider,
      Provider<EmitAuthEvent> authEventsProvider,
      Provider<ObserveAuthEvents> authEventObserveProvider) {
    return new TokenRefresher_Factory(tokenProvider, authEventsProvider, authEventObserveProvider);
  }

  /**
   * Direct construction path for callers that already hold all three dependencies; the argument
   * order must match the TokenRefresher constructor.
   */
  public static TokenRefresher newInstance(TokenProvider tokenProvider, EmitAuthEvent authEvents,
      ObserveAuthEvents authEventObserve) {
    return new TokenRefresher(tokenProvider, authEvents, authEventObserve);
  }
}
