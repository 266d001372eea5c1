/*
 * Supplies CanWatchAsset objects to Dagger without dependencies; create hands back one shared
 * factory from a lazily loaded holder class, while each get call builds a new instance.
 */
package com.mirelor.tv.core.user.usecase;

import dagger.internal.Factory;

public final class CanWatchAsset_Factory implements Factory<CanWatchAsset> {
  @Override
  public CanWatchAsset get() {
    return newInstance();
  }

  public static CanWatchAsset_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CanWatchAsset newInstance() {
    return new CanWatchAsset();
  }

  private static final class InstanceHolder {
    private static final CanWatchAsset_Factory INSTANCE = new CanWatchAsset_Factory();
  }
}
