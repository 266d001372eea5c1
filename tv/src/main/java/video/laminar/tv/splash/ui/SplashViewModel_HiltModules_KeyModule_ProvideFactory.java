/*
 * Dagger factory that supplies the string from SplashViewModel_HiltModules.KeyModule.provide(),
 * throwing if it is null. create() always returns the same instance, and get() defers to the
 * static provide().
 */
package video.laminar.tv.splash.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SplashViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SplashViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays building INSTANCE until create() first touches it, and the JVM builds
   * it only once.
   */
  private static final class InstanceHolder {
    private static final SplashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SplashViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
