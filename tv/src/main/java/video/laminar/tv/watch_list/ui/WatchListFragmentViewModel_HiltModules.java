/*
 * Registers WatchListFragmentViewModel: KeyModule adds its qualified class name to a string set,
 * and BindsModule binds the view model into a ViewModel map keyed by that name.
 */
package video.laminar.tv.watch_list.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WatchListFragmentViewModel_HiltModules {
  private WatchListFragmentViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey in BindsModule character for character, so both registrations
      // name the same view model.
      return "video.laminar.tv.watch_list.ui.WatchListFragmentViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("video.laminar.tv.watch_list.ui.WatchListFragmentViewModel")
    public abstract ViewModel binds(WatchListFragmentViewModel vm);
  }
}
