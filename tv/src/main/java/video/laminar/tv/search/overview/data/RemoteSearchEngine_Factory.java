/*
 * Builds RemoteSearchEngine instances for Dagger: get() pulls a SearchService from the stored
 * provider and passes it to newInstance, which calls the constructor directly.
 */
package video.laminar.tv.search.overview.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteSearchEngine_Factory implements Factory<RemoteSearchEngine> {
  private final Provider<SearchService> searchServiceProvider;

  public RemoteSearchEngine_Factory(Provider<SearchService> searchServiceProvider) {
    this.searchServiceProvider = searchServiceProvider;
  }

  @Override
  public RemoteSearchEngine get() {
    // The provider is asked again on every call, so whether engines share a SearchService depends
    // on how that provider is scoped.
    return newInstance(searchServiceProvider.get());
  }

  public static RemoteSearchEngine_Factory create(
      Provider<SearchService> searchServiceProvider) {
    return new RemoteSearchEngine_Factory(searchServiceProvider);
  }

  public static RemoteSearchEngine newInstance(SearchService searchService) {
    return new RemoteSearchEngine(searchService);
  }
}
