/*
 * Registers DetailsFragmentViewModel with Hilt. BindsModule places the instance in the ViewModel
 * map keyed by its fully qualified class name, and KeyModule contributes the same string to a key
 * set.
 */
package video.laminar.tv.search.details.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DetailsFragmentViewModel_HiltModules {
  private DetailsFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("video.laminar.tv.search.details.ui.DetailsFragmentViewModel")
    public abstract ViewModel binds(DetailsFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string matches the StringKey on binds, so the set entry names the map entry.
      return "video.laminar.tv.search.details.ui.DetailsFragmentViewModel";
    }
  }
}
