/*
 * Hands Dagger new ImageTypeJsonAdapter objects through a factory that needs no dependencies, so
 * one shared factory instance serves every create() call.
 */
package com.mirelor.tv.core.asset.network;

import dagger.internal.Factory;

public final class ImageTypeJsonAdapter_Factory implements Factory<ImageTypeJsonAdapter> {
  @Override
  public ImageTypeJsonAdapter get() {
    return newInstance();
  }

  public static ImageTypeJsonAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImageTypeJsonAdapter newInstance() {
    return new ImageTypeJsonAdapter();
  }

  /**
   * The JVM initializes this holder only on first access, so INSTANCE is created once, when
   * create() first runs.
   */
  private static final class InstanceHolder {
    private static final ImageTypeJsonAdapter_Factory INSTANCE = new ImageTypeJsonAdapter_Factory();
  }
}
