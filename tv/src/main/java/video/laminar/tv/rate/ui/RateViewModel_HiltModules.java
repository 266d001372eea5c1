/*
 * Registers RateViewModel with Hilt's view model lookup. BindsModule puts the instance into a
 * ViewModel map under its class-name key, and KeyModule adds the same string to a set of keys.
 */
package video.laminar.tv.rate.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RateViewModel_HiltModules {
  private RateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("video.laminar.tv.rate.ui.RateViewModel")
    public abstract ViewModel binds(RateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string equals the StringKey used in BindsModule, which ties the set entry to the map
      // entry.
      return "video.laminar.tv.rate.ui.RateViewModel";
    }
  }
}
