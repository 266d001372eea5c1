/*
 * Declares the Dagger component tree that Hilt uses to build the app's objects. There is one
 * singleton root component and nested subcomponents for the activity-retained, activity,
 * view-model, fragment, view, view-with-fragment and service levels. Each small builder module
 * lists one subcomponent and binds its Builder to the matching Hilt builder interface, so the
 * parent that installs the module can create children on demand. The parent links are: SingletonC
 * installs ActivityRetainedC and ServiceC, ActivityRetainedC installs ActivityC and ViewModelC,
 * ActivityC installs FragmentC and ViewC, and FragmentC installs ViewWithFragmentC. Injector
 * interfaces implemented by the components fill the fields of App, MainActivity and the listed
 * fragments.
 */
package video.laminar.tv;

import com.mirelor.tv.aisearch.data.AiDataModule;
import com.mirelor.tv.core.asset.data.AssetDataModule;
import com.mirelor.tv.core.asset.network.JsonAdaptersModule;
import com.mirelor.tv.core.collection.data.CollectionDataModule;
import com.mirelor.tv.core.config.data.HiltWrapper_HomeDataModule;
import com.mirelor.tv.core.continuewatching.data.WatchingProgressDataModule;
import com.mirelor.tv.core.page.data.PageDataModule;
import com.mirelor.tv.core.user.data.UserDataModule;
import com.mirelor.tv.error.ui.ErrorFragment_GeneratedInjector;
import com.mirelor.tv.player.ui.core.PlayerFragment_GeneratedInjector;
import com.mirelor.tv.player.ui.core.PlayerViewModel_HiltModules;
import com.mirelor.tv.player.ui.episode.EpisodeListFragment_GeneratedInjector;
import com.mirelor.tv.player.ui.episode.EpisodesFragment_GeneratedInjector;
import com.mirelor.tv.player.ui.language.SubtitlesAudioChild_GeneratedInjector;
import com.mirelor.tv.signin.ui.LoginFragment_GeneratedInjector;
import com.mirelor.tv.signin.ui.PasswordFragment_GeneratedInjector;
import com.mirelor.tv.signin.ui.SignInViewModel_HiltModules;
import com.mirelor.tv.whoswatching.ChooseProfileFragment_GeneratedInjector;
import com.mirelor.tv.whoswatching.ProfileViewModel_HiltModules;
import com.mirelor.tv.whoswatching.network.ProfileDataModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import it.elvidex.devapp.auth.HiltWrapper_AuthModule;
import it.elvidex.devapp.auth.data.HiltWrapper_AuthDataModule;

import javax.inject.Singleton;

import video.laminar.tv.Filter.FilterDataModule;
import video.laminar.tv.FilterFragment.FilterDataViewModel_HiltModules;
import video.laminar.tv.FilterFragment.FilterFragmentViewModel_HiltModules;
import video.laminar.tv.FilterFragment.FilterFragment_GeneratedInjector;
import video.laminar.tv.collection.ui.CollectionSeasonFragment_GeneratedInjector;
import video.laminar.tv.collection.ui.CollectionSeasonViewModel_HiltModules;
import video.laminar.tv.collection.ui.CollectionViewModel_HiltModules;
import video.laminar.tv.collection.ui.CollectionsFragment_GeneratedInjector;
import video.laminar.tv.component.ui.BackgroundFragment_GeneratedInjector;
import video.laminar.tv.component.ui.BackgroundViewModel_HiltModules;
import video.laminar.tv.home.ui.HomeFragment_GeneratedInjector;
import video.laminar.tv.home.ui.HomeViewModel_HiltModules;
import video.laminar.tv.listing_page.ListingFragmentViewModel_HiltModules;
import video.laminar.tv.listing_page.network.ElasticSearchDataModule;
import video.laminar.tv.page.ui.PageFragment_GeneratedInjector;
import video.laminar.tv.page.ui.PageViewModel_HiltModules;
import video.laminar.tv.rate.network.RateDataModule;
import video.laminar.tv.rate.ui.RateFragment_GeneratedInjector;
import video.laminar.tv.rate.ui.RateViewModel_HiltModules;
import video.laminar.tv.search.details.ui.CollectionDetails_GeneratedInjector;
import video.laminar.tv.search.details.ui.DetailsDialogViewModel_HiltModules;
import video.laminar.tv.search.details.ui.DetailsFragmentViewModel_HiltModules;
import video.laminar.tv.search.details.ui.DetailsFragment_GeneratedInjector;
import video.laminar.tv.search.overview.data.SearchModule;
import video.laminar.tv.search.overview.ui.SearchFragment_GeneratedInjector;
import video.laminar.tv.search.overview.ui.SearchViewModel_HiltModules;
import video.laminar.tv.splash.ui.SplashFragment_GeneratedInjector;
import video.laminar.tv.splash.ui.SplashViewModel_HiltModules;
import video.laminar.tv.watch_list.network.WatchListDataModule;
import video.laminar.tv.watch_list.ui.WatchListFragmentViewModel_HiltModules;
import video.laminar.tv.watch_list.ui.WatchListFragment_GeneratedInjector;

public final class App_HiltComponents {
  /**
   * The private constructor keeps this class a namespace for the nested modules and components;
   * nothing outside can instantiate it.
   */
  private App_HiltComponents() {
  }

  /**
   * Naming ServiceC under subcomponents makes it a child of whichever component installs this
   * module, here SingletonC, so services can reach every singleton binding.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed by SingletonC, so each ActivityRetainedC is created from the root and sees all
   * singleton bindings; Hilt keeps one per activity across configuration changes.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * The alias lets Hilt's retained-component manager ask for the generic
     * ActivityRetainedComponentBuilder without knowing the concrete ActivityRetainedC type.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, so every ActivityC is a child of a retained component and sees
   * its bindings plus the singleton ones.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed by ActivityRetainedC, which makes view-model components siblings of ActivityC
   * rather than its children, so view models cannot depend on activity-level bindings.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityC, so each ViewC hangs off an activity and sees only activity, retained
   * and singleton bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityC; each FragmentC therefore sees the activity's bindings in addition to
   * its own.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by FragmentC, making ViewWithFragmentC a grandchild of ActivityC through a fragment.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Lists each view model's BindsModule, which contributes that view model's construction into the
   * map HiltViewModelFactory reads through ViewModelFactoriesEntryPoint. A new view model needs
   * its BindsModule here and its KeyModule in ActivityRetainedC; with only one of the two, the
   * factory cannot produce it.
   */
  @Subcomponent(
      modules = {
          BackgroundViewModel_HiltModules.BindsModule.class,
          CollectionSeasonViewModel_HiltModules.BindsModule.class,
          CollectionViewModel_HiltModules.BindsModule.class,
          DetailsDialogViewModel_HiltModules.BindsModule.class,
          DetailsFragmentViewModel_HiltModules.BindsModule.class,
          FilterDataViewModel_HiltModules.BindsModule.class,
          FilterFragmentViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          ListingFragmentViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          PageViewModel_HiltModules.BindsModule.class,
          PlayerViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          RateViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SignInViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          WatchListFragmentViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Extending ViewModelComponentBuilder lets Hilt's view-model factory pass the SavedStateHandle
    // and the view-model lifecycle before calling build(), one component per view model.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Has no modules of its own; views created inside a fragment see only the bindings inherited
   * from FragmentC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * The two activity wrapper modules supply the Activity instance and default view-model factories
   * to everything under this component. Implementing MainActivity_GeneratedInjector is what lets
   * MainActivity have its fields injected, and the builder entry points let the fragment and view
   * managers obtain FragmentC and ViewC builders from an activity.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Carries each view model's KeyModule, which adds that view model's key to the set consulted
   * before creation, together with the builders for ActivityC and ViewModelC. The keys live at
   * this level while the factories live in ViewModelC. The lifecycle module provides the retained
   * lifecycle that the ActivityRetainedLifecycleEntryPoint exposes.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          BackgroundViewModel_HiltModules.KeyModule.class,
          CollectionSeasonViewModel_HiltModules.KeyModule.class,
          CollectionViewModel_HiltModules.KeyModule.class,
          DetailsDialogViewModel_HiltModules.KeyModule.class,
          DetailsFragmentViewModel_HiltModules.KeyModule.class,
          FilterDataViewModel_HiltModules.KeyModule.class,
          FilterFragmentViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          ListingFragmentViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          PageViewModel_HiltModules.KeyModule.class,
          PlayerViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          RateViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SignInViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          WatchListFragmentViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * No modules are installed, so services injected through this component see only singleton
   * bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AiDataModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          AssetDataModule.class,
          CollectionDataModule.class,
          ElasticSearchDataModule.class,
          FilterDataModule.class,
          HiltWrapper_AuthDataModule.class,
          HiltWrapper_AuthModule.class,
          HiltWrapper_HomeDataModule.class,
          JsonAdaptersModule.class,
          com.mirelor.tv.core.page.network.JsonAdaptersModule.class,
          PageDataModule.class,
          ProfileDataModule.class,
          RateDataModule.class,
          SearchModule.class,
          UserDataModule.class,
          WatchListDataModule.class,
          WatchingProgressDataModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent, App_GeneratedInjector {
  }

  /**
   * Installs only the ViewWithFragmentC builder; each fragment that needs field injection must
   * have its injector interface in this implements list, or it cannot be injected through this
   * component. DefaultViewModelFactories.FragmentEntryPoint supplies each fragment's default
   * view-model factory.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements ErrorFragment_GeneratedInjector,
      PlayerFragment_GeneratedInjector,
      EpisodeListFragment_GeneratedInjector,
      EpisodesFragment_GeneratedInjector,
      SubtitlesAudioChild_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      PasswordFragment_GeneratedInjector,
      ChooseProfileFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent,
      FilterFragment_GeneratedInjector, CollectionSeasonFragment_GeneratedInjector,
      CollectionsFragment_GeneratedInjector, BackgroundFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector, PageFragment_GeneratedInjector,
      RateFragment_GeneratedInjector, CollectionDetails_GeneratedInjector,
      DetailsFragment_GeneratedInjector, SearchFragment_GeneratedInjector,
      SplashFragment_GeneratedInjector, WatchListFragment_GeneratedInjector {
    /**
     * Hilt's fragment manager uses this builder to pass the Fragment instance before build(),
     * creating one component per fragment.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }
}
