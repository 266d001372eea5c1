/*
 * Builds a SnowPlow from a Context. get resolves the Context Provider on every call and passes the
 * result to newInstance, so each call yields a new SnowPlow.
 */
package com.mirelor.tv.snowplow;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SnowPlow_Factory implements Factory<SnowPlow> {
  private final Provider<Context> contextProvider;

  public SnowPlow_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SnowPlow get() {
    return newInstance(contextProvider.get());
  }

  public static SnowPlow_Factory create(Provider<Context> contextProvider) {
    return new SnowPlow_Factory(contextProvider);
  }

  // Lets callers that already hold a Context build a SnowPlow without a Provider.
  public static SnowPlow newInstance(Context context) {
    return new SnowPlow(context);
  }
}
