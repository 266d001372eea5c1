/*
 * Registers SignInViewModel under its fully qualified class name in two places. BindsModule adds
 * it to a String-keyed map of ViewModel, and KeyModule adds the same string to a set of keys.
 */
package com.mirelor.tv.signin.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignInViewModel_HiltModules {
  private SignInViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete SignInViewModel as a map entry of type ViewModel. Its key is the same
     * string that KeyModule.provide contributes to the key set.
     */
    @Binds
    @IntoMap
    @StringKey("com.mirelor.tv.signin.ui.SignInViewModel")
    public abstract ViewModel binds(SignInViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the class-name key to a String set, separately from the map entry above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.mirelor.tv.signin.ui.SignInViewModel";
    }
  }
}
