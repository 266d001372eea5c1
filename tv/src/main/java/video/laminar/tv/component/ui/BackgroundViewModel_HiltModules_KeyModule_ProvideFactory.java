/*
 * Supplies the BackgroundViewModel key string as a Dagger Factory: get() and the static provide()
 * both call KeyModule.provide() and check that the result is not null, while create() returns one
 * shared instance.
 */
package video.laminar.tv.component.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackgroundViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BackgroundViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BackgroundViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazily builds the one shared factory when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final BackgroundViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BackgroundViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
