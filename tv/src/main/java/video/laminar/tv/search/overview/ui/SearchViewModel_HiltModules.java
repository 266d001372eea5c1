/*
 * Registers SearchViewModel through two modules. KeyModule adds the class name to a string set,
 * and BindsModule puts the view model into a ViewModel map under the same name.
 */
package video.laminar.tv.search.overview.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SearchViewModel_HiltModules {
  private SearchViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey in BindsModule exactly, since the set entry and the map key name
      // the same view model.
      return "video.laminar.tv.search.overview.ui.SearchViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("video.laminar.tv.search.overview.ui.SearchViewModel")
    public abstract ViewModel binds(SearchViewModel vm);
  }
}
