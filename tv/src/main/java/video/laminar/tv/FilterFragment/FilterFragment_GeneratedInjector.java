/*
 * Declares the hook through which a Hilt component injects a FilterFragment.
 */
package video.laminar.tv.FilterFragment;

public interface FilterFragment_GeneratedInjector {
  void injectFilterFragment(FilterFragment filterFragment);
}
