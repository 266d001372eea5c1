/*
 * Declares the hook through which a component injects fields into a WatchListFragment instance.
 */
package video.laminar.tv.watch_list.ui;

public interface WatchListFragment_GeneratedInjector {
  void injectWatchListFragment(WatchListFragment watchListFragment);
}
