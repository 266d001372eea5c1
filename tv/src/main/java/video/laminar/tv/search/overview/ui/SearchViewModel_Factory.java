/*
 * Creates SearchViewModel objects. get() fetches a Search use case from its provider and passes it
 * to newInstance, which runs the constructor; create only wraps the provider.
 */
package video.laminar.tv.search.overview.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import video.laminar.tv.search.overview.usecase.Search;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<Search> searchProvider;

  public SearchViewModel_Factory(Provider<Search> searchProvider) {
    this.searchProvider = searchProvider;
  }

  @Override
  public SearchViewModel get() {
    return newInstance(searchProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<Search> searchProvider) {
    return new SearchViewModel_Factory(searchProvider);
  }

  public static SearchViewModel newInstance(Search search) {
    return new SearchViewModel(search);
  }
}
