/*
 * Builds FilterService for Dagger. get() takes a Retrofit from the held provider and passes it to
 * the companion's genresService. create() only wraps that provider and does not resolve it.
 */
package video.laminar.tv.Filter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FilterDataModule_Companion_GenresServiceFactory implements Factory<FilterService> {
  private final Provider<Retrofit> retrofitProvider;

  public FilterDataModule_Companion_GenresServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FilterService get() {
    return genresService(retrofitProvider.get());
  }

  public static FilterDataModule_Companion_GenresServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new FilterDataModule_Companion_GenresServiceFactory(retrofitProvider);
  }

  public static FilterService genresService(Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException when the companion returns null, so a
    // null service fails here instead of at its first use.
    return Preconditions.checkNotNullFromProvides(FilterDataModule.Companion.genresService(retrofit));
  }
}
