/*
 * Declares the hook through which a component injects fields into a SearchFragment instance.
 */
package video.laminar.tv.search.overview.ui;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
