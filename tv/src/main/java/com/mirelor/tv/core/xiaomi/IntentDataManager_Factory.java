/*
 * Supplies IntentDataManager objects to Dagger without dependencies; create returns a single
 * shared factory from a holder class loaded on first use, and get builds a fresh instance on every
 * call.
 */
package com.mirelor.tv.core.xiaomi;

import dagger.internal.Factory;

public final class IntentDataManager_Factory implements Factory<IntentDataManager> {
  @Override
  public IntentDataManager get() {
    return newInstance();
  }

  public static IntentDataManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IntentDataManager newInstance() {
    return new IntentDataManager();
  }

  private static final class InstanceHolder {
    private static final IntentDataManager_Factory INSTANCE = new IntentDataManager_Factory();
  }
}
