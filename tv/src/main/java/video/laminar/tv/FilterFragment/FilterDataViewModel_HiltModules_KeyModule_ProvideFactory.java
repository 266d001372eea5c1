/*
 * Exposes the FilterDataViewModel key string as a Dagger Factory. It checks that the key is
 * non-null, and create() returns one shared factory instance.
 */
package video.laminar.tv.FilterFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FilterDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FilterDataViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized on first use of create(), so INSTANCE is built once and only
   * when needed.
   */
  private static final class InstanceHolder {
    private static final FilterDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FilterDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
