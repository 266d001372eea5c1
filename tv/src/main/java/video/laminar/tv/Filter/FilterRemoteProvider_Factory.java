/*
 * Builds FilterRemoteProvider for Dagger. Each get() call resolves a FilterService from the held
 * provider and passes it to the constructor through newInstance.
 */
package video.laminar.tv.Filter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterRemoteProvider_Factory implements Factory<FilterRemoteProvider> {
  private final Provider<FilterService> filterServiceProvider;

  public FilterRemoteProvider_Factory(Provider<FilterService> filterServiceProvider) {
    this.filterServiceProvider = filterServiceProvider;
  }

  @Override
  public FilterRemoteProvider get() {
    return newInstance(filterServiceProvider.get());
  }

  public static FilterRemoteProvider_Factory create(
      Provider<FilterService> filterServiceProvider) {
    return new FilterRemoteProvider_Factory(filterServiceProvider);
  }

  /**
   * Static, so a caller that already holds a FilterService can construct the remote provider
   * without going through a Provider.
   */
  public static FilterRemoteProvider newInstance(FilterService filterService) {
    return new FilterRemoteProvider(filterService);
  }
}
