/*
 * Registers PlayerViewModel through two Dagger modules keyed by the same fully qualified class
 * name string.
 */
package com.mirelor.tv.player.ui.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayerViewModel_HiltModules {
  private PlayerViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the view model's class name to a set of strings. It must equal the StringKey used in
     * BindsModule.
     */
    @Provides
    @IntoSet
    @NonNull
    public static String provide() {
      return "com.mirelor.tv.player.ui.core.PlayerViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes PlayerViewModel as a ViewModel in a string-keyed map. The method is abstract, so
     * Dagger supplies the binding itself.
     */
    @Binds
    @IntoMap
    @StringKey("com.mirelor.tv.player.ui.core.PlayerViewModel")
    @NonNull
    public abstract ViewModel binds(PlayerViewModel vm);
  }
}
