/*
 * Builds ListingFragmentViewModel instances for Dagger. get() pulls a RemoteElasticSearchProvider
 * from the injected Provider and hands it to newInstance. create() and newInstance() let callers
 * build the factory or the view model directly.
 */
package video.laminar.tv.listing_page;

import dagger.internal.Factory;

import javax.inject.Provider;

import video.laminar.tv.listing_page.network.RemoteElasticSearchProvider;

public final class ListingFragmentViewModel_Factory implements Factory<ListingFragmentViewModel> {
  private final Provider<RemoteElasticSearchProvider> elasticSearchProvider;

  public ListingFragmentViewModel_Factory(
      Provider<RemoteElasticSearchProvider> elasticSearchProvider) {
    this.elasticSearchProvider = elasticSearchProvider;
  }

  @Override
  public ListingFragmentViewModel get() {
    // The provider is asked again on every get(), so whether view models share one
    // RemoteElasticSearchProvider depends on how that binding is scoped, not on this factory.
    return newInstance(elasticSearchProvider.get());
  }

  public static ListingFragmentViewModel_Factory create(
      Provider<RemoteElasticSearchProvider> elasticSearchProvider) {
    return new ListingFragmentViewModel_Factory(elasticSearchProvider);
  }

  public static ListingFragmentViewModel newInstance(RemoteElasticSearchProvider elasticSearch) {
    return new ListingFragmentViewModel(elasticSearch);
  }
}
