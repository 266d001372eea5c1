/*
 * Registers MainViewModel with Hilt. KeyModule adds its class name to a string set, and
 * BindsModule maps that name to the view model as a ViewModel.
 */
package video.laminar.tv;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "video.laminar.tv.MainViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Must match KeyModule's string exactly, since both entries name the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("video.laminar.tv.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }
}
