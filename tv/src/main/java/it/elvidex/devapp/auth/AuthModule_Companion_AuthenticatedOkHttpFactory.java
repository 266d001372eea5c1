/*
 * Supplies an OkHttpClient to the dependency graph by resolving five dependencies from their
 * providers and handing them to AuthModule.Companion.authenticatedOkHttp. create builds a new
 * factory around the providers, and get resolves them on each call. The static method lets callers
 * that already hold the dependencies skip the providers. A null result from the module method is
 * rejected rather than passed on.
 */
package it.elvidex.devapp.auth;

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.elvidex.devapp.auth.network.AuthInterceptor;
import it.elvidex.devapp.auth.network.NetworkConnectionInterceptor;
import it.elvidex.devapp.auth.network.ProfileInterceptor;
import it.elvidex.devapp.auth.network.TokenRefresher;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AuthModule_Companion_AuthenticatedOkHttpFactory implements Factory<OkHttpClient> {
  /**
   * Providers are stored unresolved, so no dependency is built until get runs.
   */
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<TokenRefresher> tokenRefresherProvider;

  private final Provider<NetworkFlipperPlugin> networkFlipperPluginProvider;

  private final Provider<ProfileInterceptor> profileInterceptorProvider;

  private final Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider;

  public AuthModule_Companion_AuthenticatedOkHttpFactory(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenRefresher> tokenRefresherProvider,
      Provider<NetworkFlipperPlugin> networkFlipperPluginProvider,
      Provider<ProfileInterceptor> profileInterceptorProvider,
      Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.tokenRefresherProvider = tokenRefresherProvider;
    this.networkFlipperPluginProvider = networkFlipperPluginProvider;
    this.profileInterceptorProvider = profileInterceptorProvider;
    this.networkConnectionInterceptorProvider = networkConnectionInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so the auth interceptor is resolved first and the
    // connection interceptor last. Every call repeats all five lookups and calls the module method
    // again.
    return authenticatedOkHttp(authInterceptorProvider.get(), tokenRefresherProvider.get(), networkFlipperPluginProvider.get(), profileInterceptorProvider.get(), networkConnectionInterceptorProvider.get());
  }

  public static AuthModule_Companion_AuthenticatedOkHttpFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenRefresher> tokenRefresherProvider,
      Provider<NetworkFlipperPlugin> networkFlipperPluginProvider,
      Provider<ProfileInterceptor> profileInterceptorProvider,
      Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider) {
    return new AuthModule_Companion_AuthenticatedOkHttpFactory(authInterceptorProvider, tokenRefresherProvider, networkFlipperPluginProvider, profileInterceptorProvider, networkConnectionInterceptorProvider);
  }

  public static OkHttpClient authenticatedOkHttp(AuthInterceptor authInterceptor,
      TokenRefresher tokenRefresher, NetworkFlipperPlugin networkFlipperPlugin,
      ProfileInterceptor profileInterceptor,
      NetworkConnectionInterceptor networkConnectionInterceptor) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // returned client is never null.
    return Preconditions.checkNotNullFromProvides(AuthModule.Companion.authenticatedOkHttp(authInterceptor, tokenRefresher, networkFlipperPlugin, profileInterceptor, networkConnectionInterceptor));
  }
}
