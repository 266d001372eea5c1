package video.laminar.tv.search.details.ui;

/**
 * Lets a Dagger component inject the fields of a DetailsFragment instance.
 */
public interface DetailsFragment_GeneratedInjector {
  void injectDetailsFragment(DetailsFragment detailsFragment);
}
