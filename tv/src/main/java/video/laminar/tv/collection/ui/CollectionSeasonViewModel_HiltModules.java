/*
 * Registers CollectionSeasonViewModel with Hilt. KeyModule adds its class name to a string set,
 * and BindsModule maps that name to the view model as a ViewModel.
 */
package video.laminar.tv.collection.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CollectionSeasonViewModel_HiltModules {
  private CollectionSeasonViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "video.laminar.tv.collection.ui.CollectionSeasonViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Must equal the string KeyModule returns, since both entries name the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("video.laminar.tv.collection.ui.CollectionSeasonViewModel")
    public abstract ViewModel binds(CollectionSeasonViewModel vm);
  }
}
