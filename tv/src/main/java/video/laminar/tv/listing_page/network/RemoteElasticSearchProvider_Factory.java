/*
 * Creates RemoteElasticSearchProvider objects around an ElasticSearchService. Its input type is
 * what the service factory produces, and its output type is what ListingFragmentViewModel_Factory
 * consumes. Each get() fetches the service from its Provider and calls newInstance, which simply
 * invokes the constructor.
 */
package video.laminar.tv.listing_page.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteElasticSearchProvider_Factory implements Factory<RemoteElasticSearchProvider> {
  private final Provider<ElasticSearchService> elasticSearchServiceProvider;

  public RemoteElasticSearchProvider_Factory(
      Provider<ElasticSearchService> elasticSearchServiceProvider) {
    this.elasticSearchServiceProvider = elasticSearchServiceProvider;
  }

  @Override
  public RemoteElasticSearchProvider get() {
    return newInstance(elasticSearchServiceProvider.get());
  }

  public static RemoteElasticSearchProvider_Factory create(
      Provider<ElasticSearchService> elasticSearchServiceProvider) {
    return new RemoteElasticSearchProvider_Factory(elasticSearchServiceProvider);
  }

  public static RemoteElasticSearchProvider newInstance(ElasticSearchService elasticSearchService) {
    return new RemoteElasticSearchProvider(elasticSearchService);
  }
}
