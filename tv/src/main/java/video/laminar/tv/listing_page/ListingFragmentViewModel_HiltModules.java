/*
 * Registers ListingFragmentViewModel with Hilt through two Dagger modules. KeyModule adds the
 * class's qualified name to a set of strings, and BindsModule puts the view model into a ViewModel
 * map under that same string key.
 */
package video.laminar.tv.listing_page;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ListingFragmentViewModel_HiltModules {
  private ListingFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "video.laminar.tv.listing_page.ListingFragmentViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("video.laminar.tv.listing_page.ListingFragmentViewModel")
    public abstract ViewModel binds(ListingFragmentViewModel vm);
  }
}
