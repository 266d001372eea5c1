/*
 * Supplies a Retrofit instance from AuthModule.Companion.retrofit, given an OkHttpClient and a
 * Moshi that get resolves from providers on each call. It has the same shape as the authenticated
 * Retrofit factory but calls a different module method.
 */
package it.elvidex.devapp.auth;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AuthModule_Companion_RetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public AuthModule_Companion_RetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    return retrofit(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static AuthModule_Companion_RetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    // Each create wraps the given providers in a new factory; nothing is resolved until get.
    return new AuthModule_Companion_RetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit retrofit(OkHttpClient okHttpClient, Moshi moshi) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AuthModule.Companion.retrofit(okHttpClient, moshi));
  }
}
