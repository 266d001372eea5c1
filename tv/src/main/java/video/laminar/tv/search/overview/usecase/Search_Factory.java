/*
 * Produces Search use cases. get() draws a SearchEngine from the provider and hands it to
 * newInstance, which calls the constructor; create simply wraps the provider.
 */
package video.laminar.tv.search.overview.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import video.laminar.tv.search.overview.model.SearchEngine;

public final class Search_Factory implements Factory<Search> {
  private final Provider<SearchEngine> searchEngineProvider;

  public Search_Factory(Provider<SearchEngine> searchEngineProvider) {
    this.searchEngineProvider = searchEngineProvider;
  }

  @Override
  public Search get() {
    // The engine's concrete type is whatever the graph binds to SearchEngine.
    return newInstance(searchEngineProvider.get());
  }

  public static Search_Factory create(Provider<SearchEngine> searchEngineProvider) {
    return new Search_Factory(searchEngineProvider);
  }

  public static Search newInstance(SearchEngine searchEngine) {
    return new Search(searchEngine);
  }
}
