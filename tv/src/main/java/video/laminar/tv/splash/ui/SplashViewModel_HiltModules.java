/*
 * Registers SplashViewModel: KeyModule contributes its fully qualified name to a string set, and
 * BindsModule maps that same name to the view model in a ViewModel map.
 */
package video.laminar.tv.splash.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the @StringKey on binds below so the set entry and the map key agree.
      return "video.laminar.tv.splash.ui.SplashViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("video.laminar.tv.splash.ui.SplashViewModel")
    public abstract ViewModel binds(SplashViewModel vm);
  }
}
