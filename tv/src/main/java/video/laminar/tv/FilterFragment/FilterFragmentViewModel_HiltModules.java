/*
 * Registers FilterFragmentViewModel with Hilt. KeyModule adds its class name to a string set, and
 * BindsModule maps that name to the view model as a ViewModel.
 */
package video.laminar.tv.FilterFragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FilterFragmentViewModel_HiltModules {
  private FilterFragmentViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "video.laminar.tv.FilterFragment.FilterFragmentViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must equal the string returned by KeyModule.provide(), since both entries name the
     * same view model.
     */
    @Binds
    @IntoMap
    @StringKey("video.laminar.tv.FilterFragment.FilterFragmentViewModel")
    public abstract ViewModel binds(FilterFragmentViewModel vm);
  }
}
