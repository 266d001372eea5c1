/*
 * Supplies tracker instances to Dagger. get() builds a new tracker on every call, while create()
 * always hands back one shared factory, which a nested holder class creates lazily.
 */
package com.mirelor.tv.error.info;

import dagger.internal.Factory;

public final class SentryTracker_Factory implements Factory<SentryTracker> {
  @Override
  public SentryTracker get() {
    return newInstance();
  }

  public static SentryTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SentryTracker newInstance() {
    return new SentryTracker();
  }

  /**
   * The JVM initialises this holder only when create() first reads INSTANCE, and class
   * initialisation runs once, so every caller gets the same factory.
   */
  private static final class InstanceHolder {
    private static final SentryTracker_Factory INSTANCE = new SentryTracker_Factory();
  }
}
