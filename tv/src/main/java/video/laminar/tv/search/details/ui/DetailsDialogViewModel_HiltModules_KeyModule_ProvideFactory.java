/*
 * Adapts KeyModule.provide into a Dagger Factory of String. With no fields to hold, create returns
 * one shared instance from a lazily initialized holder class, and both get and provide return the
 * key after a non-null check.
 */
package video.laminar.tv.search.details.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailsDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DetailsDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DetailsDialogViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DetailsDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DetailsDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
