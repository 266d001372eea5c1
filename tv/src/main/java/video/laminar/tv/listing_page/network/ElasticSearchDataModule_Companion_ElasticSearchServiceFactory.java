/*
 * Supplies the ElasticSearchService binding. get() takes the Retrofit instance from its Provider
 * and passes it to ElasticSearchDataModule.Companion.elasticSearchService, and fails fast if that
 * method returns null. create() builds the factory from a Retrofit provider, and the static
 * elasticSearchService can be called without any factory.
 */
package video.laminar.tv.listing_page.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ElasticSearchDataModule_Companion_ElasticSearchServiceFactory implements Factory<ElasticSearchService> {
  private final Provider<Retrofit> retrofitProvider;

  public ElasticSearchDataModule_Companion_ElasticSearchServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ElasticSearchService get() {
    return elasticSearchService(retrofitProvider.get());
  }

  public static ElasticSearchDataModule_Companion_ElasticSearchServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ElasticSearchDataModule_Companion_ElasticSearchServiceFactory(retrofitProvider);
  }

  public static ElasticSearchService elasticSearchService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ElasticSearchDataModule.Companion.elasticSearchService(retrofit));
  }
}
