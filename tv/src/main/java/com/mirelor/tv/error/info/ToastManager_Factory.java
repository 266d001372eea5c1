/*
 * Builds a ToastManager for Dagger from a Context provider. get() asks the provider for a Context
 * and constructs a fresh manager on each call.
 */
package com.mirelor.tv.error.info;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToastManager_Factory implements Factory<ToastManager> {
  private final Provider<Context> contextProvider;

  public ToastManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ToastManager get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Each call returns a new factory, because every factory keeps its own provider.
   */
  public static ToastManager_Factory create(Provider<Context> contextProvider) {
    return new ToastManager_Factory(contextProvider);
  }

  public static ToastManager newInstance(Context context) {
    return new ToastManager(context);
  }
}
