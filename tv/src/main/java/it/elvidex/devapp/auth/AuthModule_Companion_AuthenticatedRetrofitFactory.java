/*
 * Supplies a Retrofit instance by resolving an OkHttpClient and a Moshi from their providers and
 * passing them to AuthModule.Companion.authenticatedRetrofit, whose null result is rejected.
 */
package it.elvidex.devapp.auth;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AuthModule_Companion_AuthenticatedRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public AuthModule_Companion_AuthenticatedRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are resolved again on each get call, the client before the Moshi instance.
    return authenticatedRetrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static AuthModule_Companion_AuthenticatedRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new AuthModule_Companion_AuthenticatedRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit authenticatedRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    // A null return from the module method makes this throw NullPointerException instead of
    // returning.
    return Preconditions.checkNotNullFromProvides(AuthModule.Companion.authenticatedRetrofit(okHttpClient, moshi));
  }
}
