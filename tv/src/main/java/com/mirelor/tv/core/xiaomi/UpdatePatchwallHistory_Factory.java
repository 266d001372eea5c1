/*
 * Builds UpdatePatchwallHistory objects for Dagger from a Context provider, here named app.
 */
package com.mirelor.tv.core.xiaomi;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePatchwallHistory_Factory implements Factory<UpdatePatchwallHistory> {
  private final Provider<Context> appProvider;

  public UpdatePatchwallHistory_Factory(Provider<Context> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public UpdatePatchwallHistory get() {
    // The Context is read from the provider on each get, so every UpdatePatchwallHistory receives
    // whatever Context the provider currently returns.
    return newInstance(appProvider.get());
  }

  public static UpdatePatchwallHistory_Factory create(Provider<Context> appProvider) {
    return new UpdatePatchwallHistory_Factory(appProvider);
  }

  public static UpdatePatchwallHistory newInstance(Context app) {
    return new UpdatePatchwallHistory(app);
  }
}
