/*
 * Registers BackgroundViewModel with Hilt: BindsModule puts it into a ViewModel map keyed by its
 * class name, and KeyModule adds that same name to a string set.
 */
package video.laminar.tv.component.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BackgroundViewModel_HiltModules {
  private BackgroundViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("video.laminar.tv.component.ui.BackgroundViewModel")
    public abstract ViewModel binds(BackgroundViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Equals the StringKey on binds, so the set entry and map key name one class.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "video.laminar.tv.component.ui.BackgroundViewModel";
    }
  }
}
