/*
 * Declares the single hook through which a component injects a BackgroundFragment.
 */
package video.laminar.tv.component.ui;

public interface BackgroundFragment_GeneratedInjector {
  void injectBackgroundFragment(BackgroundFragment backgroundFragment);
}
