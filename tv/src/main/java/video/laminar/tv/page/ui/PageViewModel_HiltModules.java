/*
 * Registers PageViewModel for Hilt. KeyModule adds its fully qualified class name to a set of
 * strings, and BindsModule binds PageViewModel into a ViewModel map under that same string key, so
 * both modules must use identical text.
 */
package video.laminar.tv.page.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PageViewModel_HiltModules {
  private PageViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "video.laminar.tv.page.ui.PageViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("video.laminar.tv.page.ui.PageViewModel")
    public abstract ViewModel binds(PageViewModel vm);
  }
}
