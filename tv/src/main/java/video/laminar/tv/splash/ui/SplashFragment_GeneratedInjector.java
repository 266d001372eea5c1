/*
 * Declares the hook through which a component injects fields into a SplashFragment instance.
 */
package video.laminar.tv.splash.ui;

public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment splashFragment);
}
