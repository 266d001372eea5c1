/*
 * Gives Dagger a dependency-free factory for CreateVideoUrlWithToken: create() returns one shared
 * factory, while get() and newInstance() build a fresh use case object on every call.
 */
package com.mirelor.tv.core.asset.usecase;

import dagger.internal.Factory;

public final class CreateVideoUrlWithToken_Factory implements Factory<CreateVideoUrlWithToken> {
  @Override
  public CreateVideoUrlWithToken get() {
    return newInstance();
  }

  public static CreateVideoUrlWithToken_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CreateVideoUrlWithToken newInstance() {
    return new CreateVideoUrlWithToken();
  }

  private static final class InstanceHolder {
    private static final CreateVideoUrlWithToken_Factory INSTANCE = new CreateVideoUrlWithToken_Factory();
  }
}
