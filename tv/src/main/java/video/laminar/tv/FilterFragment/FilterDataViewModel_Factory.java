/*
 * Creates FilterDataViewModel for Dagger from four providers: the remote filter provider, a
 * Navigator, a Context and a SharedPreferencesManager. get() resolves all four on each call and
 * hands them to newInstance, which calls the view model constructor in that same order. create()
 * only stores the providers, so nothing is resolved until get() runs.
 */
package video.laminar.tv.FilterFragment;

import android.content.Context;

import com.mirelor.tv.core.fileManagement.SharedPreferencesManager;
import com.mirelor.tv.core.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

import video.laminar.tv.Filter.FilterRemoteProvider;

public final class FilterDataViewModel_Factory implements Factory<FilterDataViewModel> {
  /**
   * Provider of the FilterRemoteProvider passed as the first constructor argument. Unlike the
   * other fields, its name lacks the Provider suffix.
   */
  private final Provider<FilterRemoteProvider> filterRemoteProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public FilterDataViewModel_Factory(Provider<FilterRemoteProvider> filterRemoteProvider,
      Provider<Navigator> navigatorProvider, Provider<Context> contextProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.filterRemoteProvider = filterRemoteProvider;
    this.navigatorProvider = navigatorProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public FilterDataViewModel get() {
    // Providers are resolved left to right, so one that throws stops the later ones from being
    // asked. The argument order must match newInstance's parameter order.
    return newInstance(filterRemoteProvider.get(), navigatorProvider.get(), contextProvider.get(), sharedPreferencesManagerProvider.get());
  }

  public static FilterDataViewModel_Factory create(
      Provider<FilterRemoteProvider> filterRemoteProvider, Provider<Navigator> navigatorProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new FilterDataViewModel_Factory(filterRemoteProvider, navigatorProvider, contextProvider, sharedPreferencesManagerProvider);
  }

  /**
   * Static, so a caller that already holds the four dependencies can build the view model without
   * providers.
   */
  public static FilterDataViewModel newInstance(FilterRemoteProvider filterRemoteProvider,
      Navigator navigator, Context context, SharedPreferencesManager sharedPreferencesManager) {
    return new FilterDataViewModel(filterRemoteProvider, navigator, context, sharedPreferencesManager);
  }
}
