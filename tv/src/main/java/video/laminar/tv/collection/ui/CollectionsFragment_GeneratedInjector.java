/*
 * Declares the hook through which a Hilt component injects a CollectionsFragment.
 */
package video.laminar.tv.collection.ui;

public interface CollectionsFragment_GeneratedInjector {
  void injectCollectionsFragment(CollectionsFragment collectionsFragment);
}
