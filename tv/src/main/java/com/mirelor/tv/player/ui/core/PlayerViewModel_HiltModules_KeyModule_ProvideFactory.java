/*
 * Supplies the view model's key string to Dagger through one shared factory instance that
 * delegates to KeyModule.provide.
 */
package com.mirelor.tv.player.ui.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("KotlinInternal")
public final class PlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on the first call, so the single instance is created lazily
    // and exactly once by JVM class initialization, even under concurrent first calls.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Wraps the module's result in a not-null check that throws if provide ever returns null.
    return Preconditions.checkNotNullFromProvides(PlayerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
