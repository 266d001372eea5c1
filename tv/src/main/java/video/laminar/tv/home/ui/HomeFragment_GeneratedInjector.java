/*
 * Declares the hook through which a HomeFragment instance receives its dependencies.
 */
package video.laminar.tv.home.ui;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
