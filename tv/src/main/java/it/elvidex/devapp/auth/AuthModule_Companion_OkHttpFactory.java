/*
 * Supplies a plain OkHttpClient from AuthModule.Companion.okHttp, which takes no inputs.
 */
package it.elvidex.devapp.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class AuthModule_Companion_OkHttpFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return okHttp();
  }

  public static AuthModule_Companion_OkHttpFactory create() {
    // Every create call returns the same factory; each get on it still calls the module method
    // again.
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient okHttp() {
    return Preconditions.checkNotNullFromProvides(AuthModule.Companion.okHttp());
  }

  private static final class InstanceHolder {
    private static final AuthModule_Companion_OkHttpFactory INSTANCE = new AuthModule_Companion_OkHttpFactory();
  }
}
