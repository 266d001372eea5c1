/*
 * Creates NetworkConnectionInterceptor objects for Dagger from a Context and an ObserveAuthEvents
 * use case. Both providers are stored at construction and read only inside get(). Each call
 * therefore asks both providers again and builds a new interceptor.
 */
package it.elvidex.devapp.auth.network;

import android.content.Context;

import dagger.internal.Factory;

import it.elvidex.devapp.auth.usecase.ObserveAuthEvents;

import javax.inject.Provider;

public final class NetworkConnectionInterceptor_Factory implements Factory<NetworkConnectionInterceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<ObserveAuthEvents> authEventsProvider;

  public NetworkConnectionInterceptor_Factory(Provider<Context> contextProvider,
      Provider<ObserveAuthEvents> authEventsProvider) {
    this.contextProvider = contextProvider;
    this.authEventsProvider = authEventsProvider;
  }

  @Override
  public NetworkConnectionInterceptor get() {
    // The Context is resolved before the auth-events use case, matching the constructor's
    // parameter order.
    return newInstance(contextProvider.get(), authEventsProvider.get());
  }

  public static NetworkConnectionInterceptor_Factory create(Provider<Context> contextProvider,
      Provider<ObserveAuthEvents> authEventsProvider) {
    return new NetworkConnectionInterceptor_Factory(contextProvider, authEventsProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the interceptor without providers.
   */
  public static NetworkConnectionInterceptor newInstance(Context context,
      ObserveAuthEvents authEvents) {
    return new NetworkConnectionInterceptor(context, authEvents);
  }
}
