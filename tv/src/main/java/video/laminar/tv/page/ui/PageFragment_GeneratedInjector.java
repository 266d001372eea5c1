/*
 * Declares the single method through which a component injects dependencies into a PageFragment.
 */
package video.laminar.tv.page.ui;

public interface PageFragment_GeneratedInjector {
  void injectPageFragment(PageFragment pageFragment);
}
