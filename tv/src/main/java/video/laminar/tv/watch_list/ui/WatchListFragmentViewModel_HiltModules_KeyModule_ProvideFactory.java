/*
 * Offers the KeyModule name string through Dagger's Factory interface. get() and the static
 * provide() both call KeyModule.provide, and create returns one shared instance.
 */
package video.laminar.tv.watch_list.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WatchListFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WatchListFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WatchListFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This holder class delays creating the shared instance until create() first touches it, through
   * the JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final WatchListFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WatchListFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
