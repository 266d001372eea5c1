/*
 * Declares the hook through which a Hilt component injects a CollectionSeasonFragment.
 */
package video.laminar.tv.collection.ui;

public interface CollectionSeasonFragment_GeneratedInjector {
  void injectCollectionSeasonFragment(CollectionSeasonFragment collectionSeasonFragment);
}
