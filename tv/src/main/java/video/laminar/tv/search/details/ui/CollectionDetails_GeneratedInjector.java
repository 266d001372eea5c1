package video.laminar.tv.search.details.ui;

/**
 * Lets a Dagger component inject the fields of a CollectionDetails instance.
 */
public interface CollectionDetails_GeneratedInjector {
  void injectCollectionDetails(CollectionDetails collectionDetails);
}
