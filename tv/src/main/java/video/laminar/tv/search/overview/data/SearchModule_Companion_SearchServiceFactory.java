/*
 * Supplies SearchService to Dagger by taking a Retrofit from the provider and delegating to
 * SearchModule.Companion.searchService. create only wraps a provider, and the static searchService
 * lets a caller pass a Retrofit it already holds.
 */
package video.laminar.tv.search.overview.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchModule_Companion_SearchServiceFactory implements Factory<SearchService> {
  private final Provider<Retrofit> retrofitProvider;

  public SearchModule_Companion_SearchServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchService get() {
    return searchService(retrofitProvider.get());
  }

  public static SearchModule_Companion_SearchServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new SearchModule_Companion_SearchServiceFactory(retrofitProvider);
  }

  public static SearchService searchService(Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null service fails here rather than in a consumer.
    return Preconditions.checkNotNullFromProvides(SearchModule.Companion.searchService(retrofit));
  }
}
