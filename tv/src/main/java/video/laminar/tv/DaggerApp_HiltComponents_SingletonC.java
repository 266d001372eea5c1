/*
 * Builds and holds the app's object graph with Dagger Hilt. A singleton component creates shared
 * objects lazily. Nested component classes for the retained-activity, activity, fragment, view,
 * view-with-fragment, service and ViewModel scopes hang off it and call back into its private
 * methods. Data flows from FirebaseAuth and the application Context through interceptors into one
 * authenticated OkHttpClient, one Moshi and one Retrofit, and every remote service and provider is
 * made from that Retrofit. ViewModels are made on demand by SwitchingProvider objects listed under
 * their class names, while MainActivity and several fragments get shared objects by field
 * injection. The graph has to be obtained from builder() with an ApplicationContextModule before
 * any binding can be requested.
 */
package video.laminar.tv;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.mirelor.tv.aisearch.data.AiDataModule_Companion_AiServiceFactory;
import com.mirelor.tv.aisearch.data.AiService;
import com.mirelor.tv.aisearch.data.RemoteAiProvider;
import com.mirelor.tv.core.asset.data.AssetDataModule_Companion_AssetServiceFactory;
import com.mirelor.tv.core.asset.data.AssetService;
import com.mirelor.tv.core.asset.data.RemoteAssetChildrenProvider;
import com.mirelor.tv.core.asset.data.RemoteAssetProvider;
import com.mirelor.tv.core.asset.network.ImageTypeJsonAdapter;
import com.mirelor.tv.core.asset.network.JsonAdaptersModule_Companion_VideoUrlAdapterFactory;
import com.mirelor.tv.core.asset.usecase.CreateVideoUrlWithToken;
import com.mirelor.tv.core.asset.usecase.FindNextEpisode;
import com.mirelor.tv.core.asset.usecase.GetAsset;
import com.mirelor.tv.core.asset.usecase.GetAssetForPatchwall;
import com.mirelor.tv.core.asset.usecase.GetErrorCode;
import com.mirelor.tv.core.asset.usecase.GetRemoteAssetToken;
import com.mirelor.tv.core.asset.usecase.GetSeasonsAsCollections;
import com.mirelor.tv.core.collection.data.CollectionDataModule_Companion_CollectionServiceFactory;
import com.mirelor.tv.core.collection.data.CollectionService;
import com.mirelor.tv.core.collection.data.RemoteCollectionProvider;
import com.mirelor.tv.core.config.data.ConfigService;
import com.mirelor.tv.core.config.data.HiltWrapper_HomeDataModule;
import com.mirelor.tv.core.config.data.HomeDataModule_Companion_ConfigServiceFactory;
import com.mirelor.tv.core.config.data.RemoteConfigProvider;
import com.mirelor.tv.core.config.usecase.GetHomeConfig;
import com.mirelor.tv.core.continuewatching.data.RemoteWatchProgressStore;
import com.mirelor.tv.core.continuewatching.data.WatchProgressEventsImpl;
import com.mirelor.tv.core.continuewatching.data.WatchingProgressDataModule_Companion_WatchProgressServiceFactory;
import com.mirelor.tv.core.continuewatching.data.WatchingProgressRepositoryImpl;
import com.mirelor.tv.core.continuewatching.usecase.UpdateWatchingProgress;
import com.mirelor.tv.core.continuewatching.usecase.WatchProgressUpdates;
import com.mirelor.tv.core.error.ErrorManager;
import com.mirelor.tv.core.fileManagement.SharedPreferencesManager;
import com.mirelor.tv.core.navigation.BackStackNavigator;
import com.mirelor.tv.core.navigation.Navigator;
import com.mirelor.tv.core.other.ModuleManagerImpl;
import com.mirelor.tv.core.other.useCase.IsXiaomi;
import com.mirelor.tv.core.other.useCase.SetLaunchType;
import com.mirelor.tv.core.page.data.PageDataModule_Companion_PageServiceFactory;
import com.mirelor.tv.core.page.data.PageService;
import com.mirelor.tv.core.page.data.RemotePageProvider;
import com.mirelor.tv.core.page.network.JsonAdaptersModule;
import com.mirelor.tv.core.page.network.JsonAdaptersModule_ComponentAdapterFactory;
import com.mirelor.tv.core.page.usecase.GetPage;
import com.mirelor.tv.core.user.PlanAccessManager;
import com.mirelor.tv.core.user.data.UserDataModule_Companion_UserPreferencesFactory;
import com.mirelor.tv.core.user.data.UserDataModule_Companion_UserServiceFactory;
import com.mirelor.tv.core.user.data.UserRepositoryImpl;
import com.mirelor.tv.core.user.data.UserStore;
import com.mirelor.tv.core.user.network.UserService;
import com.mirelor.tv.core.user.usecase.CanWatchAsset;
import com.mirelor.tv.core.user.usecase.CheckAccess;
import com.mirelor.tv.core.user.usecase.GetLocalUser;
import com.mirelor.tv.core.user.usecase.GetUser;
import com.mirelor.tv.core.user.usecase.IsUserPremium;
import com.mirelor.tv.core.user.usecase.PlayAsset;
import com.mirelor.tv.core.user.usecase.SingOut;
import com.mirelor.tv.core.xiaomi.IntentDataManager;
import com.mirelor.tv.core.xiaomi.UpdatePatchwallHistory;
import com.mirelor.tv.error.info.SentryTracker;
import com.mirelor.tv.error.info.ToastManager;
import com.mirelor.tv.error.ui.ErrorFragment;
import com.mirelor.tv.error.ui.ErrorFragment_MembersInjector;
import com.mirelor.tv.player.ui.core.PlayerFragment;
import com.mirelor.tv.player.ui.core.PlayerViewModel;
import com.mirelor.tv.player.ui.core.PlayerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelor.tv.player.ui.episode.EpisodeListFragment;
import com.mirelor.tv.player.ui.episode.EpisodesFragment;
import com.mirelor.tv.player.ui.language.SubtitlesAudioChild;
import com.mirelor.tv.signin.ui.LoginFragment;
import com.mirelor.tv.signin.ui.PasswordFragment;
import com.mirelor.tv.signin.ui.SignInViewModel;
import com.mirelor.tv.signin.ui.SignInViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelor.tv.signin.usecase.ValidateLoginInput;
import com.mirelor.tv.signin.usecase.ValidatePasswordInput;
import com.mirelor.tv.signin.usecase.ValidatePhoneCodeInput;
import com.mirelor.tv.snowplow.SnowPlow;
import com.mirelor.tv.whoswatching.ChooseProfileFragment;
import com.mirelor.tv.whoswatching.ChooseProfileFragment_MembersInjector;
import com.mirelor.tv.whoswatching.ProfileViewModel;
import com.mirelor.tv.whoswatching.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mirelor.tv.whoswatching.network.ProfileDataModule_Companion_ProfileServiceFactory;
import com.mirelor.tv.whoswatching.network.ProfileRemoteProvider;
import com.mirelor.tv.whoswatching.network.ProfileService;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import it.elvidex.devapp.auth.AuthModule_Companion_AuthenticatedOkHttpFactory;
import it.elvidex.devapp.auth.AuthModule_Companion_AuthenticatedRetrofitFactory;
import it.elvidex.devapp.auth.AuthModule_Companion_MoshiFactory;
import it.elvidex.devapp.auth.AuthModule_Companion_NetworkPluginFactory;
import it.elvidex.devapp.auth.HiltWrapper_AuthModule;
import it.elvidex.devapp.auth.data.AuthDataModule_Companion_FirebaseAuthFactory;
import it.elvidex.devapp.auth.data.AuthEventsImpl;
import it.elvidex.devapp.auth.data.HiltWrapper_AuthDataModule;
import it.elvidex.devapp.auth.network.AuthInterceptor;
import it.elvidex.devapp.auth.network.NetworkConnectionInterceptor;
import it.elvidex.devapp.auth.network.ProfileInterceptor;
import it.elvidex.devapp.auth.network.TokenRefresher;
import it.elvidex.devapp.auth.usecase.EmitAuthEvent;
import it.elvidex.devapp.auth.usecase.IsUserLoggedIn;
import it.elvidex.devapp.auth.usecase.ObserveAuthEvents;
import it.elvidex.devapp.auth.usecase.SignIn;
import it.elvidex.devapp.auth.usecase.SignInAsGuest;
import it.elvidex.devapp.auth.usecase.StartPhoneVerification;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import video.laminar.tv.Filter.FilterDataModule_Companion_GenresServiceFactory;
import video.laminar.tv.Filter.FilterRemoteProvider;
import video.laminar.tv.Filter.FilterService;
import video.laminar.tv.FilterFragment.FilterDataViewModel;
import video.laminar.tv.FilterFragment.FilterDataViewModel_HiltModules_KeyModule_ProvideFactory;
import video.laminar.tv.FilterFragment.FilterFragment;
import video.laminar.tv.FilterFragment.FilterFragmentViewModel;
import video.laminar.tv.FilterFragment.FilterFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import video.laminar.tv.FilterFragment.FilterFragment_MembersInjector;
import video.laminar.tv.collection.ui.CollectionSeasonFragment;
import video.laminar.tv.collection.ui.CollectionSeasonFragment_MembersInjector;
import video.laminar.tv.collection.ui.CollectionSeasonViewModel;
import video.laminar.tv.collection.ui.CollectionSeasonViewModel_HiltModules_KeyModule_ProvideFactory;
import video.laminar.tv.collection.ui.CollectionViewModel;
import video.laminar.tv.collection.ui.CollectionViewModel_HiltModules_KeyModule_ProvideFactory;
import video.laminar.tv.collection.ui.CollectionsFragment;
import video.laminar.tv.collection.ui.CollectionsFragment_MembersInjector;
import video.laminar.tv.component.ui.BackgroundFragment;
import video.laminar.tv.component.ui.BackgroundFragment_MembersInjector;
import video.laminar.tv.component.ui.BackgroundViewModel;
import video.laminar.tv.component.ui.BackgroundViewModel_HiltModules_KeyModule_ProvideFactory;
import video.laminar.tv.customViews.LaminarDialogFragmentManager;
import video.laminar.tv.home.ui.HomeFragment;
import video.laminar.tv.home.ui.HomeFragment_MembersInjector;
import video.laminar.tv.home.ui.HomeViewModel;
import video.laminar.tv.home.ui.HomeViewModel_HiltModules_KeyModule_ProvideFactory;
import video.laminar.tv.listing_page.ListingFragmentViewModel;
import video.laminar.tv.listing_page.ListingFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import video.laminar.tv.listing_page.network.ElasticSearchDataModule_Companion_ElasticSearchServiceFactory;
import video.laminar.tv.listing_page.network.ElasticSearchService;
import video.laminar.tv.listing_page.network.RemoteElasticSearchProvider;
import video.laminar.tv.menu.MenuManager;
import video.laminar.tv.page.ui.PageFragment;
import video.laminar.tv.page.ui.PageViewModel;
import video.laminar.tv.page.ui.PageViewModel_HiltModules_KeyModule_ProvideFactory;
import video.laminar.tv.rate.network.RateDataModule_Companion_RateServiceFactory;
import video.laminar.tv.rate.network.RateService;
import video.laminar.tv.rate.network.RemoteRateProvider;
import video.laminar.tv.rate.ui.RateFragment;
import video.laminar.tv.rate.ui.RateViewModel;
import video.laminar.tv.rate.ui.RateViewModel_HiltModules_KeyModule_ProvideFactory;
import video.laminar.tv.search.details.ui.CollectionDetails;
import video.laminar.tv.search.details.ui.CollectionDetails_MembersInjector;
import video.laminar.tv.search.details.ui.DetailsDialogViewModel;
import video.laminar.tv.search.details.ui.DetailsDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import video.laminar.tv.search.details.ui.DetailsFragment;
import video.laminar.tv.search.details.ui.DetailsFragmentViewModel;
import video.laminar.tv.search.details.ui.DetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import video.laminar.tv.search.overview.data.RemoteSearchEngine;
import video.laminar.tv.search.overview.data.SearchModule_Companion_SearchServiceFactory;
import video.laminar.tv.search.overview.data.SearchService;
import video.laminar.tv.search.overview.ui.SearchFragment;
import video.laminar.tv.search.overview.ui.SearchFragment_MembersInjector;
import video.laminar.tv.search.overview.ui.SearchViewModel;
import video.laminar.tv.search.overview.ui.SearchViewModel_HiltModules_KeyModule_ProvideFactory;
import video.laminar.tv.search.overview.usecase.Search;
import video.laminar.tv.splash.ui.SplashFragment;
import video.laminar.tv.splash.ui.SplashViewModel;
import video.laminar.tv.splash.ui.SplashViewModel_HiltModules_KeyModule_ProvideFactory;
import video.laminar.tv.watch_list.network.WatchListDataModule_Companion_WatchListServiceFactory;
import video.laminar.tv.watch_list.network.WatchListRemoteProvider;
import video.laminar.tv.watch_list.network.WatchListService;
import video.laminar.tv.watch_list.ui.WatchListFragment;
import video.laminar.tv.watch_list.ui.WatchListFragmentViewModel;
import video.laminar.tv.watch_list.ui.WatchListFragmentViewModel_HiltModules_KeyModule_ProvideFactory;

/**
 * Root of the graph and parent of every nested component. Each field below that starts as a
 * MemoizedSentinel holds a singleton that has not been made yet. Its matching private method swaps
 * the sentinel for the real object on first use and returns that object from then on. Methods with
 * no such field return a new instance on every call, so two callers of, for example,
 * userRepositoryImpl() never share an object.
 */
public final class DaggerApp_HiltComponents_SingletonC extends App_HiltComponents.SingletonC {
  /**
   * Source of the application Context and Application. Every Context-based binding reads it
   * through ApplicationContextModule_ProvideContextFactory with this instance. Builder.build
   * refuses to create the component without it.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Passed to JsonAdaptersModule_ComponentAdapterFactory when the Moshi adapter-factory set is
   * built. Builder.build substitutes a new JsonAdaptersModule when none was supplied, so this is
   * never null here.
   */
  private final JsonAdaptersModule jsonAdaptersModule;

  /**
   * Self reference handed to every child builder and component, so nested classes can reach this
   * graph's private binding methods and its applicationContextModule field.
   */
  private final DaggerApp_HiltComponents_SingletonC singletonC = this;

  /**
   * Each volatile field starts as its own new MemoizedSentinel, and that sentinel also serves as
   * the lock for its binding. Two different singletons are therefore never built under the same
   * monitor, and a slow creation blocks only callers of that one binding. volatile makes the final
   * object visible to threads that read the field without locking.
   */
  private volatile Object networkFlipperPlugin = new MemoizedSentinel();

  private volatile Object navigator = new MemoizedSentinel();

  private volatile Object authEventsImpl = new MemoizedSentinel();

  private volatile Object observeAuthEvents = new MemoizedSentinel();

  private volatile Object authenticatedOkHttpClient = new MemoizedSentinel();

  private volatile Object moshi = new MemoizedSentinel();

  private volatile Object authenticatedRetrofit = new MemoizedSentinel();

  private volatile Object errorManager = new MemoizedSentinel();

  private volatile Object moduleManagerImpl = new MemoizedSentinel();

  private volatile Object snowPlow = new MemoizedSentinel();

  private volatile Object sentryTracker = new MemoizedSentinel();

  private volatile Object menuManager = new MemoizedSentinel();

  private volatile Object backStackNavigator = new MemoizedSentinel();

  private volatile Object laminarDialogFragmentManager = new MemoizedSentinel();

  private volatile Object homePageManager = new MemoizedSentinel();

  private volatile Object watchProgressEventsImpl = new MemoizedSentinel();

  private volatile Object intentDataManager = new MemoizedSentinel();

  private volatile Object planAccessManager = new MemoizedSentinel();

  /**
   * Only stores the two modules and creates no singleton. Building the network stack, trackers and
   * managers waits until a binding is first requested.
   */
  private DaggerApp_HiltComponents_SingletonC(ApplicationContextModule applicationContextModuleParam,
      JsonAdaptersModule jsonAdaptersModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.jsonAdaptersModule = jsonAdaptersModuleParam;

  }

  /**
   * Entry point for creating the graph. The returned Builder must be given an
   * ApplicationContextModule before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private NetworkFlipperPlugin networkFlipperPlugin() {
    // First read happens outside the lock. Once the field holds the plugin, every later call
    // returns here without synchronizing.
    Object local = networkFlipperPlugin;
    if (local instanceof MemoizedSentinel) {
      // Locks on the sentinel that was just read. The field is read again inside because another
      // thread may have finished creating the plugin while this one waited for the monitor.
      synchronized (local) {
        local = networkFlipperPlugin;
        if (local instanceof MemoizedSentinel) {
          local = AuthModule_Companion_NetworkPluginFactory.networkPlugin();
          // DoubleCheck.reentrantCheck stores the new object. If the factory call above had
          // already filled the field through a recursive request for this same binding with a
          // different object, it throws IllegalStateException instead of quietly keeping two
          // singletons.
          networkFlipperPlugin = DoubleCheck.reentrantCheck(networkFlipperPlugin, local);
        }
      }
    }
    // At this point local is either the object another thread stored or the one just created. It
    // is never the sentinel, so the cast holds.
    return (NetworkFlipperPlugin) local;
  }

  @SuppressWarnings("unchecked")
  private Navigator navigator() {
    // Same double-checked pattern as networkFlipperPlugin. The single Navigator is handed to
    // ErrorManager, to use cases such as PlayAsset, CheckAccess and SingOut, to many ViewModels,
    // to MainActivity and to several fragments, so all of them hold the same object.
    Object local = navigator;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = navigator;
        if (local instanceof MemoizedSentinel) {
          local = new Navigator();
          navigator = DoubleCheck.reentrantCheck(navigator, local);
        }
      }
    }
    return (Navigator) local;
  }

  /**
   * Unscoped: each call builds a new AuthInterceptor around the FirebaseAuth from the module
   * factory. The only caller is the memoized authenticatedOkHttpClient, so in practice one is made
   * per component.
   */
  private AuthInterceptor authInterceptor() {
    return new AuthInterceptor(AuthDataModule_Companion_FirebaseAuthFactory.firebaseAuth());
  }

  @SuppressWarnings("unchecked")
  private AuthEventsImpl authEventsImpl() {
    // Memoized so that EmitAuthEvent and ObserveAuthEvents wrap the same AuthEventsImpl object.
    // Separate instances would split the writer and the reader of auth events across two objects.
    Object local = authEventsImpl;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = authEventsImpl;
        if (local instanceof MemoizedSentinel) {
          local = new AuthEventsImpl();
          authEventsImpl = DoubleCheck.reentrantCheck(authEventsImpl, local);
        }
      }
    }
    return (AuthEventsImpl) local;
  }

  /**
   * A new EmitAuthEvent on each call, but it always wraps the one AuthEventsImpl above. Only
   * tokenRefresher uses it.
   */
  private EmitAuthEvent emitAuthEvent() {
    return new EmitAuthEvent(authEventsImpl());
  }

  @SuppressWarnings("unchecked")
  private ObserveAuthEvents observeAuthEvents() {
    // Memoized. TokenRefresher, NetworkConnectionInterceptor and MainActivity's authEvents field
    // all receive this one object. Creating it may first trigger creation of authEventsImpl under
    // that binding's own lock, which is a different monitor from this one.
    Object local = observeAuthEvents;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = observeAuthEvents;
        if (local instanceof MemoizedSentinel) {
          local = new ObserveAuthEvents(authEventsImpl());
          observeAuthEvents = DoubleCheck.reentrantCheck(observeAuthEvents, local);
        }
      }
    }
    return (ObserveAuthEvents) local;
  }

  /**
   * Receives FirebaseAuth together with both the emitting and the observing side of auth events.
   * Like the interceptors, it is built only while the OkHttpClient is being assembled.
   */
  private TokenRefresher tokenRefresher() {
    return new TokenRefresher(AuthDataModule_Companion_FirebaseAuthFactory.firebaseAuth(), emitAuthEvent(), observeAuthEvents());
  }

  /**
   * Combines the application Context with the shared auth-event observer. It is made once, for the
   * one OkHttpClient.
   */
  private NetworkConnectionInterceptor networkConnectionInterceptor() {
    return new NetworkConnectionInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), observeAuthEvents());
  }

  @SuppressWarnings("unchecked")
  private OkHttpClient authenticatedOkHttpClient() {
    // Builds the one authenticated client used by Retrofit. The first call runs authInterceptor,
    // tokenRefresher, networkFlipperPlugin and networkConnectionInterceptor, in that argument
    // order, and creates the auth-event singletons as a side effect. Those nested creations take
    // their own sentinels' locks while this lock is held.
    Object local = authenticatedOkHttpClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = authenticatedOkHttpClient;
        if (local instanceof MemoizedSentinel) {
          // ProfileInterceptor takes no dependencies and is constructed inline, once per client
          // creation.
          local = AuthModule_Companion_AuthenticatedOkHttpFactory.authenticatedOkHttp(authInterceptor(), tokenRefresher(), networkFlipperPlugin(), new ProfileInterceptor(), networkConnectionInterceptor());
          authenticatedOkHttpClient = DoubleCheck.reentrantCheck(authenticatedOkHttpClient, local);
        }
      }
    }
    return (OkHttpClient) local;
  }

  private Set<JsonAdapter.Factory> setOfJsonAdapterFactory() {
    // Two adapter factories for Moshi. ImmutableSet keeps insertion order, so the video-URL
    // factory comes before the component-adapter factory built from jsonAdaptersModule.
    // ImmutableSet.of collapses duplicates rather than rejecting them.
    return ImmutableSet.<JsonAdapter.Factory>of(JsonAdaptersModule_Companion_VideoUrlAdapterFactory.videoUrlAdapter(), JsonAdaptersModule_ComponentAdapterFactory.componentAdapter(jsonAdaptersModule));
  }

  private Set<Object> setOfObject() {
    // Adapter objects are passed separately from the factory set; here there is one
    // ImageTypeJsonAdapter. A new set is made on each call, but moshi() calls this only while
    // building its single instance.
    return ImmutableSet.<Object>of(new ImageTypeJsonAdapter());
  }

  @SuppressWarnings("unchecked")
  private Moshi moshi() {
    // One Moshi for the whole graph. It is passed to Retrofit and also to UserStore, so adapters
    // added in the two sets above reach both users.
    Object local = moshi;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = moshi;
        if (local instanceof MemoizedSentinel) {
          local = AuthModule_Companion_MoshiFactory.moshi(setOfJsonAdapterFactory(), setOfObject());
          moshi = DoubleCheck.reentrantCheck(moshi, local);
        }
      }
    }
    return (Moshi) local;
  }

  @SuppressWarnings("unchecked")
  private Retrofit authenticatedRetrofit() {
    // Hub of the network layer. Every service method below calls this, so whichever service is
    // first requested triggers creation of the OkHttpClient and Moshi. Later calls return the same
    // Retrofit without locking.
    Object local = authenticatedRetrofit;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = authenticatedRetrofit;
        if (local instanceof MemoizedSentinel) {
          local = AuthModule_Companion_AuthenticatedRetrofitFactory.authenticatedRetrofit(authenticatedOkHttpClient(), moshi());
          authenticatedRetrofit = DoubleCheck.reentrantCheck(authenticatedRetrofit, local);
        }
      }
    }
    return (Retrofit) local;
  }

  /**
   * Not memoized: each call asks UserDataModule for a service built on the shared Retrofit. Each
   * UserRepositoryImpl therefore holds its own service object.
   */
  private UserService userService() {
    return UserDataModule_Companion_UserServiceFactory.userService(authenticatedRetrofit());
  }

  /**
   * SharedPreferences chosen by UserDataModule from the application Context. A new lookup is made
   * for every UserStore.
   */
  private SharedPreferences namedSharedPreferences() {
    return UserDataModule_Companion_UserPreferencesFactory.userPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Pairs the shared Moshi with the preferences above. A new UserStore is made per repository.
   */
  private UserStore userStore() {
    return new UserStore(moshi(), namedSharedPreferences());
  }

  /**
   * Unscoped: each call builds a repository over a fresh UserService and UserStore. GetUser,
   * GetLocalUser, SingOut and PlanAccessManager therefore each hold a separate repository object.
   */
  private UserRepositoryImpl userRepositoryImpl() {
    return new UserRepositoryImpl(userService(), userStore(), AuthDataModule_Companion_FirebaseAuthFactory.firebaseAuth());
  }

  @SuppressWarnings("unchecked")
  private ErrorManager errorManager() {
    // Memoized and shared by MainActivity, HomeViewModel and ProfileViewModel. Building it may
    // create the Navigator first, under the Navigator's own lock.
    Object local = errorManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = errorManager;
        if (local instanceof MemoizedSentinel) {
          local = new ErrorManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), navigator());
          errorManager = DoubleCheck.reentrantCheck(errorManager, local);
        }
      }
    }
    return (ErrorManager) local;
  }

  @SuppressWarnings("unchecked")
  private ModuleManagerImpl moduleManagerImpl() {
    // One instance shared by SetLaunchType, used in MainActivity, and IsXiaomi, used in
    // PlayerViewModel, so both use cases operate on the same object.
    Object local = moduleManagerImpl;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = moduleManagerImpl;
        if (local instanceof MemoizedSentinel) {
          local = new ModuleManagerImpl();
          moduleManagerImpl = DoubleCheck.reentrantCheck(moduleManagerImpl, local);
        }
      }
    }
    return (ModuleManagerImpl) local;
  }

  @SuppressWarnings("unchecked")
  private SnowPlow snowPlow() {
    // Memoized and built from the application Context. Fragments receive it through injectors
    // named injectStrataManager, and several ViewModels take it directly, so all of them share one
    // tracker object.
    Object local = snowPlow;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = snowPlow;
        if (local instanceof MemoizedSentinel) {
          local = new SnowPlow(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          snowPlow = DoubleCheck.reentrantCheck(snowPlow, local);
        }
      }
    }
    return (SnowPlow) local;
  }

  @SuppressWarnings("unchecked")
  private SentryTracker sentryTracker() {
    // One SentryTracker with no dependencies. It is shared by BackgroundFragment,
    // CollectionSeasonFragment, CollectionDetails and several ViewModels.
    Object local = sentryTracker;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = sentryTracker;
        if (local instanceof MemoizedSentinel) {
          local = new SentryTracker();
          sentryTracker = DoubleCheck.reentrantCheck(sentryTracker, local);
        }
      }
    }
    return (SentryTracker) local;
  }

  @SuppressWarnings("unchecked")
  private MenuManager menuManager() {
    // Memoized with the application Context. HomeFragment receives it as its menu navigator, and
    // CollectionsFragment, SearchFragment, HomeViewModel and CollectionViewModel get the same
    // object.
    Object local = menuManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = menuManager;
        if (local instanceof MemoizedSentinel) {
          local = new MenuManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          menuManager = DoubleCheck.reentrantCheck(menuManager, local);
        }
      }
    }
    return (MenuManager) local;
  }

  @SuppressWarnings("unchecked")
  private BackStackNavigator backStackNavigator() {
    // One BackStackNavigator shared by HomeViewModel and CollectionsFragment's back navigator
    // field, so both act on the same back-stack object.
    Object local = backStackNavigator;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = backStackNavigator;
        if (local instanceof MemoizedSentinel) {
          local = new BackStackNavigator();
          backStackNavigator = DoubleCheck.reentrantCheck(backStackNavigator, local);
        }
      }
    }
    return (BackStackNavigator) local;
  }

  @SuppressWarnings("unchecked")
  private LaminarDialogFragmentManager laminarDialogFragmentManager() {
    // Memoized, but only HomeFragment receives it. A replaced HomeFragment still gets the same
    // manager.
    Object local = laminarDialogFragmentManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = laminarDialogFragmentManager;
        if (local instanceof MemoizedSentinel) {
          local = new LaminarDialogFragmentManager();
          laminarDialogFragmentManager = DoubleCheck.reentrantCheck(laminarDialogFragmentManager, local);
        }
      }
    }
    return (LaminarDialogFragmentManager) local;
  }

  @SuppressWarnings("unchecked")
  private HomePageManager homePageManager() {
    // HomePageManager lives in this package, so it needs no import. It is created once with the
    // application Context and injected only into HomeFragment.
    Object local = homePageManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = homePageManager;
        if (local instanceof MemoizedSentinel) {
          local = new HomePageManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          homePageManager = DoubleCheck.reentrantCheck(homePageManager, local);
        }
      }
    }
    return (HomePageManager) local;
  }

  /**
   * Unscoped: RemoteAssetProvider and RemoteAssetChildrenProvider each get their own service
   * object, though both are built from the one Retrofit.
   */
  private AssetService assetService() {
    return AssetDataModule_Companion_AssetServiceFactory.assetService(authenticatedRetrofit());
  }

  private RemoteAssetProvider remoteAssetProvider() {
    return new RemoteAssetProvider(assetService());
  }

  /**
   * The watchProgressService factory's result is used directly as the RemoteWatchProgressStore,
   * with no wrapper class in between.
   */
  private RemoteWatchProgressStore remoteWatchProgressStore() {
    return WatchingProgressDataModule_Companion_WatchProgressServiceFactory.watchProgressService(authenticatedRetrofit());
  }

  private CollectionService collectionService() {
    return CollectionDataModule_Companion_CollectionServiceFactory.collectionService(authenticatedRetrofit());
  }

  /**
   * A new provider and service on every call. CollectionViewModel is its only consumer.
   */
  private RemoteCollectionProvider remoteCollectionProvider() {
    return new RemoteCollectionProvider(collectionService());
  }

  private ElasticSearchService elasticSearchService() {
    return ElasticSearchDataModule_Companion_ElasticSearchServiceFactory.elasticSearchService(authenticatedRetrofit());
  }

  /**
   * Feeds RemoteRateProvider, which DetailsFragmentViewModel, PageViewModel and RateViewModel each
   * build for themselves.
   */
  private RateService rateService() {
    return RateDataModule_Companion_RateServiceFactory.rateService(authenticatedRetrofit());
  }

  private WatchListService watchListService() {
    return WatchListDataModule_Companion_WatchListServiceFactory.watchListService(authenticatedRetrofit());
  }

  @SuppressWarnings("unchecked")
  private WatchProgressEventsImpl watchProgressEventsImpl() {
    // Memoized link between writers and readers of watch progress. UpdateWatchingProgress, used by
    // the player, and WatchProgressUpdates, used by the home and details ViewModels, wrap this
    // same object.
    Object local = watchProgressEventsImpl;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = watchProgressEventsImpl;
        if (local instanceof MemoizedSentinel) {
          local = new WatchProgressEventsImpl();
          watchProgressEventsImpl = DoubleCheck.reentrantCheck(watchProgressEventsImpl, local);
        }
      }
    }
    return (WatchProgressEventsImpl) local;
  }

  /**
   * FilterService comes from the factory named genresService. Only FilterRemoteProvider in
   * FilterDataViewModel uses it.
   */
  private FilterService filterService() {
    return FilterDataModule_Companion_GenresServiceFactory.genresService(authenticatedRetrofit());
  }

  private ConfigService configService() {
    return HomeDataModule_Companion_ConfigServiceFactory.configService(authenticatedRetrofit());
  }

  /**
   * Wraps a fresh ConfigService. GetHomeConfig in HomeViewModel and ProfileViewModel builds one
   * per ViewModel.
   */
  private RemoteConfigProvider remoteConfigProvider() {
    return new RemoteConfigProvider(configService());
  }

  @SuppressWarnings("unchecked")
  private IntentDataManager intentDataManager() {
    // Memoized and shared by MainViewModel, PlayerViewModel, ProfileViewModel and SignInViewModel,
    // so all four read and write one IntentDataManager.
    Object local = intentDataManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = intentDataManager;
        if (local instanceof MemoizedSentinel) {
          local = new IntentDataManager();
          intentDataManager = DoubleCheck.reentrantCheck(intentDataManager, local);
        }
      }
    }
    return (IntentDataManager) local;
  }

  private PageService pageService() {
    return PageDataModule_Companion_PageServiceFactory.pageService(authenticatedRetrofit());
  }

  /**
   * A new provider per call. It backs GetPage in PageViewModel.
   */
  private RemotePageProvider remotePageProvider() {
    return new RemotePageProvider(pageService());
  }

  /**
   * Same construction as ViewModelCImpl.watchingProgressRepositoryImpl, and both make a new
   * repository on each call. The copy here is used only by UpdateWatchingProgress.
   */
  private WatchingProgressRepositoryImpl watchingProgressRepositoryImpl() {
    return new WatchingProgressRepositoryImpl(remoteWatchProgressStore());
  }

  private AiService aiService() {
    // Retrofit service for RemoteAiProvider, which only PlayerViewModel receives.
    return AiDataModule_Companion_AiServiceFactory.aiService(authenticatedRetrofit());
  }

  private ProfileService profileService() {
    return ProfileDataModule_Companion_ProfileServiceFactory.profileService(authenticatedRetrofit());
  }

  @SuppressWarnings("unchecked")
  private PlanAccessManager planAccessManager() {
    // Memoized, so the UserRepositoryImpl created at its first request stays inside it for the
    // life of the component. Other callers of userRepositoryImpl() get fresh repositories.
    Object local = planAccessManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = planAccessManager;
        if (local instanceof MemoizedSentinel) {
          // CanWatchAsset has no dependencies and is constructed inline here, as it is in many
          // ViewModels below.
          local = new PlanAccessManager(userRepositoryImpl(), new CanWatchAsset());
          planAccessManager = DoubleCheck.reentrantCheck(planAccessManager, local);
        }
      }
    }
    return (PlanAccessManager) local;
  }

  private SearchService searchService() {
    return SearchModule_Companion_SearchServiceFactory.searchService(authenticatedRetrofit());
  }

  /**
   * A new engine and service on every call. It is reached only through the Search use case.
   */
  private RemoteSearchEngine remoteSearchEngine() {
    return new RemoteSearchEngine(searchService());
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder, and each build() yields a new retained component with its
    // own lifecycle object. The only state such components share is this singleton graph.
    return new ActivityRetainedCBuilder(singletonC);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    // Service components are likewise created fresh per builder and carry only the link back to
    // this graph.
    return new ServiceCBuilder(singletonC);
  }

  @Override
  public void injectApp(App app) {
    // Delegates to the private helper so field assignments stay in one place.
    injectApp2(app);
  }

  private App injectApp2(App instance) {
    // Sets the App's networkPlugin field to the same memoized plugin that
    // authenticatedOkHttpClient passes to its factory, so both refer to one object.
    App_MembersInjector.injectNetworkPlugin(instance, networkFlipperPlugin());
    return instance;
  }

  /**
   * Needs no runtime input, so build() can be called immediately after construction.
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * Scope that sits between the singleton graph and per-activity components. It owns the lazily
   * made retained lifecycle and is the parent of ViewModel and activity components.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    /**
     * Self reference passed to child builders, so they point back at this retained component.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Starts as a sentinel, like the singleton fields, and is swapped for the lifecycle object on
     * first request.
     */
    private volatile Object lifecycle = new MemoizedSentinel();

    private ActivityRetainedCImpl(DaggerApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity component built from here carries this retained component. Its ViewModel
      // builders therefore attach to the same retained scope.
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // lifecycle() is typed as Object, so the result is cast back to ActivityRetainedLifecycle
      // here.
      return (ActivityRetainedLifecycle) lifecycle();
    }

    @SuppressWarnings("unchecked")
    private Object lifecycle() {
      // Double-checked creation on this component's own sentinel: one lifecycle per retained
      // component, made by the library's factory.
      Object local = lifecycle;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = lifecycle;
          if (local instanceof MemoizedSentinel) {
            local = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            lifecycle = DoubleCheck.reentrantCheck(lifecycle, local);
          }
        }
      }
      return (Object) local;
    }

    /**
     * Collects the SavedStateHandle that a ViewModel component requires. ActivityCImpl makes a new
     * builder of this kind for each factory request.
     */
    private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
      private final DaggerApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private SavedStateHandle savedStateHandle;

      private ViewModelCBuilder(DaggerApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
      }

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        // Rejects null at once with a NullPointerException from Preconditions, and returns this so
        // the calls can be chained.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }

      @Override
      public App_HiltComponents.ViewModelC build() {
        // Throws IllegalStateException naming SavedStateHandle when the setter was never called,
        // so a ViewModelCImpl cannot be created without one.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
      }
    }

    /**
     * Makes the ViewModels of the app. Each ViewModel has a lazily created Provider field, and a
     * ViewModel factory method composes use cases and remote providers from the singleton graph.
     * getHiltViewModelMap lists all of them under their class names.
     */
    private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
      private final DaggerApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl = this;

      /**
       * Each Provider field stays null until its accessor first runs, then holds one
       * SwitchingProvider for the life of this component.
       */
      private volatile Provider<BackgroundViewModel> backgroundViewModelProvider;

      private volatile Provider<CollectionSeasonViewModel> collectionSeasonViewModelProvider;

      private volatile Provider<CollectionViewModel> collectionViewModelProvider;

      private volatile Provider<DetailsDialogViewModel> detailsDialogViewModelProvider;

      private volatile Provider<DetailsFragmentViewModel> detailsFragmentViewModelProvider;

      private volatile Provider<FilterDataViewModel> filterDataViewModelProvider;

      private volatile Provider<FilterFragmentViewModel> filterFragmentViewModelProvider;

      private volatile Provider<HomeViewModel> homeViewModelProvider;

      private volatile Provider<ListingFragmentViewModel> listingFragmentViewModelProvider;

      private volatile Provider<MainViewModel> mainViewModelProvider;

      private volatile Provider<PageViewModel> pageViewModelProvider;

      private volatile Provider<PlayerViewModel> playerViewModelProvider;

      private volatile Provider<ProfileViewModel> profileViewModelProvider;

      private volatile Provider<RateViewModel> rateViewModelProvider;

      private volatile Provider<SearchViewModel> searchViewModelProvider;

      private volatile Provider<SignInViewModel> signInViewModelProvider;

      private volatile Provider<SplashViewModel> splashViewModelProvider;

      private volatile Provider<WatchListFragmentViewModel> watchListFragmentViewModelProvider;

      private ViewModelCImpl(DaggerApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;


      }

      /**
       * A new token use case per call, built over a new RemoteAssetProvider. BackgroundViewModel
       * and PlayerViewModel each get their own.
       */
      private GetRemoteAssetToken getRemoteAssetToken() {
        return new GetRemoteAssetToken(singletonC.remoteAssetProvider());
      }

      /**
       * CreateVideoUrlWithToken takes no dependencies and is constructed inline. The token use
       * case supplies the remote half.
       */
      private BackgroundViewModel backgroundViewModel() {
        return new BackgroundViewModel(new CreateVideoUrlWithToken(), getRemoteAssetToken());
      }

      /**
       * Mirrors the singleton method of the same name and also builds a new repository each time.
       * CollectionViewModel, DetailsFragmentViewModel and PageViewModel therefore hold
       * repositories separate from the one inside UpdateWatchingProgress.
       */
      private WatchingProgressRepositoryImpl watchingProgressRepositoryImpl() {
        return new WatchingProgressRepositoryImpl(singletonC.remoteWatchProgressStore());
      }

      /**
       * A new GetAsset and RemoteAssetProvider on each call. PlayerViewModel ends up with several
       * separate GetAsset objects: one direct, and one each inside FindNextEpisode and
       * GetSeasonsAsCollections.
       */
      private GetAsset getAsset() {
        return new GetAsset(singletonC.remoteAssetProvider());
      }

      /**
       * Same construction as ActivityCImpl.getUser: a fresh UserRepositoryImpl plus FirebaseAuth
       * from the module factory.
       */
      private GetUser getUser() {
        return new GetUser(singletonC.userRepositoryImpl(), AuthDataModule_Companion_FirebaseAuthFactory.firebaseAuth());
      }

      /**
       * Each IsUserPremium wraps its own GetUser, so premium checks in different ViewModels do not
       * share a repository object.
       */
      private IsUserPremium isUserPremium() {
        return new IsUserPremium(getUser());
      }

      private RemoteElasticSearchProvider remoteElasticSearchProvider() {
        return new RemoteElasticSearchProvider(singletonC.elasticSearchService());
      }

      /**
       * Seven dependencies in constructor order. Only menuManager is a shared singleton; the
       * repository, use cases and both remote providers are new for this ViewModel.
       */
      private CollectionViewModel collectionViewModel() {
        return new CollectionViewModel(watchingProgressRepositoryImpl(), getAsset(), singletonC.menuManager(), singletonC.remoteCollectionProvider(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), isUserPremium(), remoteElasticSearchProvider());
      }

      private Provider<BackgroundViewModel> backgroundViewModelProvider() {
        // Caches the SwitchingProvider without locking. Two racing threads may each create one,
        // and the last write to the field wins. Both providers would carry id 0 and call the same
        // factory method.
        Provider<BackgroundViewModel> provider = backgroundViewModelProvider;
        if (provider == null) {
          // The id passed here must match case 0 of SwitchingProvider.get. A different id would
          // build another ViewModel, and the unchecked cast would fail where the result is used.
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
          // The raw Provider cast lets the typed local be stored in the field.
          backgroundViewModelProvider = (Provider) provider;
        }
        return (Provider<BackgroundViewModel>) provider;
      }

      private Provider<CollectionSeasonViewModel> collectionSeasonViewModelProvider() {
        Provider<CollectionSeasonViewModel> provider = collectionSeasonViewModelProvider;
        if (provider == null) {
          // Id 1 maps to CollectionSeasonViewModel, which get() constructs with no dependencies.
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
          collectionSeasonViewModelProvider = (Provider) provider;
        }
        return (Provider<CollectionSeasonViewModel>) provider;
      }

      private Provider<CollectionViewModel> collectionViewModelProvider() {
        Provider<CollectionViewModel> provider = collectionViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
          collectionViewModelProvider = (Provider) provider;
        }
        return (Provider<CollectionViewModel>) provider;
      }

      private Provider<DetailsDialogViewModel> detailsDialogViewModelProvider() {
        Provider<DetailsDialogViewModel> provider = detailsDialogViewModelProvider;
        if (provider == null) {
          // Id 3 maps to DetailsDialogViewModel, which is also constructed with no arguments.
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
          detailsDialogViewModelProvider = (Provider) provider;
        }
        return (Provider<DetailsDialogViewModel>) provider;
      }

      private RemoteRateProvider remoteRateProvider() {
        return new RemoteRateProvider(singletonC.rateService());
      }

      private WatchListRemoteProvider watchListRemoteProvider() {
        return new WatchListRemoteProvider(singletonC.watchListService());
      }

      /**
       * CanWatchAsset decides eligibility and the shared Navigator receives the resulting
       * navigation. CheckAccess below is built from the same two parts.
       */
      private PlayAsset playAsset() {
        return new PlayAsset(new CanWatchAsset(), singletonC.navigator());
      }

      /**
       * Reader side of the shared watchProgressEventsImpl singleton. Home and details ViewModels
       * each get their own wrapper around it.
       */
      private WatchProgressUpdates watchProgressUpdates() {
        return new WatchProgressUpdates(singletonC.watchProgressEventsImpl());
      }

      private CheckAccess checkAccess() {
        return new CheckAccess(new CanWatchAsset(), singletonC.navigator());
      }

      /**
       * Eleven dependencies in constructor order. Navigator and sentryTracker are shared
       * singletons; every provider, repository and use case is freshly built for this ViewModel.
       */
      private DetailsFragmentViewModel detailsFragmentViewModel() {
        return new DetailsFragmentViewModel(singletonC.navigator(), remoteRateProvider(), getAsset(), watchingProgressRepositoryImpl(), watchListRemoteProvider(), playAsset(), watchProgressUpdates(), new CanWatchAsset(), isUserPremium(), checkAccess(), singletonC.sentryTracker());
      }

      private Provider<DetailsFragmentViewModel> detailsFragmentViewModelProvider() {
        Provider<DetailsFragmentViewModel> provider = detailsFragmentViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
          detailsFragmentViewModelProvider = (Provider) provider;
        }
        return (Provider<DetailsFragmentViewModel>) provider;
      }

      private FilterRemoteProvider filterRemoteProvider() {
        return new FilterRemoteProvider(singletonC.filterService());
      }

      /**
       * A new SharedPreferencesManager over the application Context on each call.
       * FilterDataViewModel and PlayerViewModel each get their own.
       */
      private SharedPreferencesManager sharedPreferencesManager() {
        return new SharedPreferencesManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
      }

      private FilterDataViewModel filterDataViewModel() {
        // The application Context is passed both directly and inside the preferences manager, both
        // from the same ApplicationContextModule.
        return new FilterDataViewModel(filterRemoteProvider(), singletonC.navigator(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), sharedPreferencesManager());
      }

      private Provider<FilterDataViewModel> filterDataViewModelProvider() {
        Provider<FilterDataViewModel> provider = filterDataViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
          filterDataViewModelProvider = (Provider) provider;
        }
        return (Provider<FilterDataViewModel>) provider;
      }

      private Provider<FilterFragmentViewModel> filterFragmentViewModelProvider() {
        Provider<FilterFragmentViewModel> provider = filterFragmentViewModelProvider;
        if (provider == null) {
          // Id 6 maps to FilterFragmentViewModel, which has no dependencies.
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
          filterFragmentViewModelProvider = (Provider) provider;
        }
        return (Provider<FilterFragmentViewModel>) provider;
      }

      private GetHomeConfig getHomeConfig() {
        // A new GetHomeConfig per call, built over a new RemoteConfigProvider and ConfigService.
        return new GetHomeConfig(singletonC.remoteConfigProvider());
      }

      private ToastManager toastManager() {
        // A new ToastManager with the application Context, not an activity Context, on every call.
        return new ToastManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
      }

      private HomeViewModel homeViewModel() {
        // Mixes fresh per-ViewModel objects (GetHomeConfig, IsUserPremium, WatchProgressUpdates,
        // CanWatchAsset, ToastManager) with six shared singletons, including backStackNavigator
        // and errorManager.
        return new HomeViewModel(getHomeConfig(), singletonC.navigator(), isUserPremium(), singletonC.menuManager(), watchProgressUpdates(), singletonC.errorManager(), new CanWatchAsset(), toastManager(), singletonC.snowPlow(), singletonC.sentryTracker(), singletonC.backStackNavigator());
      }

      private Provider<HomeViewModel> homeViewModelProvider() {
        Provider<HomeViewModel> provider = homeViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 7);
          homeViewModelProvider = (Provider) provider;
        }
        return (Provider<HomeViewModel>) provider;
      }

      private ListingFragmentViewModel listingFragmentViewModel() {
        // Uses only the Elasticsearch-backed provider, which is made new for each ViewModel.
        return new ListingFragmentViewModel(remoteElasticSearchProvider());
      }

      private Provider<ListingFragmentViewModel> listingFragmentViewModelProvider() {
        Provider<ListingFragmentViewModel> provider = listingFragmentViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 8);
          listingFragmentViewModelProvider = (Provider) provider;
        }
        return (Provider<ListingFragmentViewModel>) provider;
      }

      private GetErrorCode getErrorCode() {
        // Fresh RemoteAssetProvider per call. Its only caller is getAssetForPatchwall.
        return new GetErrorCode(singletonC.remoteAssetProvider());
      }

      private GetAssetForPatchwall getAssetForPatchwall() {
        // Combines the Context, an error-code lookup, an access check and GetAsset. MainViewModel,
        // ProfileViewModel and SignInViewModel each build their own copy.
        return new GetAssetForPatchwall(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), getErrorCode(), new CanWatchAsset(), getAsset());
      }

      private MainViewModel mainViewModel() {
        // MainViewModel is in this package, so no import is needed. It shares navigator and
        // intentDataManager with the rest of the graph.
        return new MainViewModel(new CanWatchAsset(), getAsset(), toastManager(), singletonC.navigator(), singletonC.intentDataManager(), getAssetForPatchwall());
      }

      private Provider<MainViewModel> mainViewModelProvider() {
        Provider<MainViewModel> provider = mainViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
          mainViewModelProvider = (Provider) provider;
        }
        return (Provider<MainViewModel>) provider;
      }

      private GetPage getPage() {
        return new GetPage(singletonC.remotePageProvider());
      }

      private PageViewModel pageViewModel() {
        // Eleven dependencies in constructor order. It has the same access and playback pieces as
        // DetailsFragmentViewModel, plus GetPage and a ToastManager.
        return new PageViewModel(getPage(), remoteRateProvider(), singletonC.navigator(), isUserPremium(), getAsset(), watchingProgressRepositoryImpl(), watchListRemoteProvider(), playAsset(), toastManager(), checkAccess(), singletonC.sentryTracker());
      }

      private Provider<PageViewModel> pageViewModelProvider() {
        Provider<PageViewModel> provider = pageViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 10);
          pageViewModelProvider = (Provider) provider;
        }
        return (Provider<PageViewModel>) provider;
      }

      private RemoteAssetChildrenProvider remoteAssetChildrenProvider() {
        // Uses its own AssetService instance, separate from the one inside RemoteAssetProvider.
        return new RemoteAssetChildrenProvider(singletonC.assetService());
      }

      private FindNextEpisode findNextEpisode() {
        // Pairs a fresh GetAsset with the children provider. It exists only for PlayerViewModel.
        return new FindNextEpisode(getAsset(), remoteAssetChildrenProvider());
      }

      private GetSeasonsAsCollections getSeasonsAsCollections() {
        return new GetSeasonsAsCollections(getAsset());
      }

      private UpdateWatchingProgress updateWatchingProgress() {
        // Writer side of watch progress. It combines the singleton method's new repository with
        // the shared watchProgressEventsImpl, so updates reach the same object that
        // WatchProgressUpdates reads.
        return new UpdateWatchingProgress(singletonC.watchingProgressRepositoryImpl(), singletonC.watchProgressEventsImpl());
      }

      private RemoteAiProvider remoteAiProvider() {
        // The remote AI provider is built only for the player.
        return new RemoteAiProvider(singletonC.aiService());
      }

      private GetLocalUser getLocalUser() {
        return new GetLocalUser(singletonC.userRepositoryImpl());
      }

      private IsXiaomi isXiaomi() {
        // Wraps the memoized moduleManagerImpl that SetLaunchType in MainActivity also uses.
        return new IsXiaomi(singletonC.moduleManagerImpl());
      }

      private UpdatePatchwallHistory updatePatchwallHistory() {
        return new UpdatePatchwallHistory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
      }

      private PlayerViewModel playerViewModel() {
        // Eighteen dependencies in constructor order, the largest set in this component. Argument
        // order must follow PlayerViewModel's constructor exactly, because several of the
        // arguments share types with others in similar positions.
        return new PlayerViewModel(getAsset(), findNextEpisode(), getSeasonsAsCollections(), updateWatchingProgress(), remoteAiProvider(), getLocalUser(), singletonC.snowPlow(), isUserPremium(), new CanWatchAsset(), isXiaomi(), singletonC.navigator(), sharedPreferencesManager(), toastManager(), getRemoteAssetToken(), new CreateVideoUrlWithToken(), singletonC.sentryTracker(), singletonC.intentDataManager(), updatePatchwallHistory());
      }

      private Provider<PlayerViewModel> playerViewModelProvider() {
        Provider<PlayerViewModel> provider = playerViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 11);
          playerViewModelProvider = (Provider) provider;
        }
        return (Provider<PlayerViewModel>) provider;
      }

      private ProfileRemoteProvider profileRemoteProvider() {
        return new ProfileRemoteProvider(singletonC.profileService());
      }

      private ProfileViewModel profileViewModel() {
        // Nine dependencies. planAccessManager here is the singleton that holds one fixed
        // UserRepositoryImpl, unlike the fresh repositories used elsewhere.
        return new ProfileViewModel(profileRemoteProvider(), singletonC.navigator(), singletonC.errorManager(), singletonC.planAccessManager(), singletonC.snowPlow(), toastManager(), getHomeConfig(), singletonC.intentDataManager(), getAssetForPatchwall());
      }

      private Provider<ProfileViewModel> profileViewModelProvider() {
        Provider<ProfileViewModel> provider = profileViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 12);
          profileViewModelProvider = (Provider) provider;
        }
        return (Provider<ProfileViewModel>) provider;
      }

      private RateViewModel rateViewModel() {
        // Only needs the remote rate provider, which is made new for this ViewModel.
        return new RateViewModel(remoteRateProvider());
      }

      private Provider<RateViewModel> rateViewModelProvider() {
        Provider<RateViewModel> provider = rateViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 13);
          rateViewModelProvider = (Provider) provider;
        }
        return (Provider<RateViewModel>) provider;
      }

      private Search search() {
        // A new Search use case over a new RemoteSearchEngine and SearchService for each
        // SearchViewModel.
        return new Search(singletonC.remoteSearchEngine());
      }

      private SearchViewModel searchViewModel() {
        return new SearchViewModel(search());
      }

      private Provider<SearchViewModel> searchViewModelProvider() {
        Provider<SearchViewModel> provider = searchViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 14);
          searchViewModelProvider = (Provider) provider;
        }
        return (Provider<SearchViewModel>) provider;
      }

      private SignIn signIn() {
        // SignIn, SignInAsGuest, StartPhoneVerification and IsUserLoggedIn each wrap FirebaseAuth
        // from the module factory directly, with no repository involved.
        return new SignIn(AuthDataModule_Companion_FirebaseAuthFactory.firebaseAuth());
      }

      private SignInAsGuest signInAsGuest() {
        return new SignInAsGuest(AuthDataModule_Companion_FirebaseAuthFactory.firebaseAuth());
      }

      private StartPhoneVerification startPhoneVerification() {
        return new StartPhoneVerification(AuthDataModule_Companion_FirebaseAuthFactory.firebaseAuth());
      }

      private SignInViewModel signInViewModel() {
        // Twelve dependencies. Three validators are constructed inline with no dependencies, and
        // three auth use cases wrap FirebaseAuth. Navigator, snowPlow and intentDataManager are
        // shared singletons.
        return new SignInViewModel(new ValidateLoginInput(), new ValidatePasswordInput(), signIn(), signInAsGuest(), singletonC.navigator(), getUser(), singletonC.snowPlow(), startPhoneVerification(), new ValidatePhoneCodeInput(), toastManager(), singletonC.intentDataManager(), getAssetForPatchwall());
      }

      private Provider<SignInViewModel> signInViewModelProvider() {
        Provider<SignInViewModel> provider = signInViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 15);
          signInViewModelProvider = (Provider) provider;
        }
        return (Provider<SignInViewModel>) provider;
      }

      private IsUserLoggedIn isUserLoggedIn() {
        return new IsUserLoggedIn(AuthDataModule_Companion_FirebaseAuthFactory.firebaseAuth());
      }

      private SplashViewModel splashViewModel() {
        // The splash screen gets the logged-in check, the shared Navigator, a fresh GetUser and
        // the shared tracker.
        return new SplashViewModel(isUserLoggedIn(), singletonC.navigator(), getUser(), singletonC.snowPlow());
      }

      private Provider<SplashViewModel> splashViewModelProvider() {
        Provider<SplashViewModel> provider = splashViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 16);
          splashViewModelProvider = (Provider) provider;
        }
        return (Provider<SplashViewModel>) provider;
      }

      private WatchListFragmentViewModel watchListFragmentViewModel() {
        // Pairs the watch-list provider with a fresh GetAsset.
        return new WatchListFragmentViewModel(watchListRemoteProvider(), getAsset());
      }

      private Provider<WatchListFragmentViewModel> watchListFragmentViewModelProvider() {
        Provider<WatchListFragmentViewModel> provider = watchListFragmentViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 17);
          watchListFragmentViewModelProvider = (Provider) provider;
        }
        return (Provider<WatchListFragmentViewModel>) provider;
      }

      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Keys are fully qualified class names and must match the strings from the KeyModule
        // provide() calls in ActivityCImpl.getViewModelKeys. The expected size of 18 equals the
        // number of put calls. build() throws on a duplicate key. Building the map creates all 18
        // providers but no ViewModel.
        return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(18).put("video.laminar.tv.component.ui.BackgroundViewModel", ((Provider) backgroundViewModelProvider())).put("video.laminar.tv.collection.ui.CollectionSeasonViewModel", ((Provider) collectionSeasonViewModelProvider())).put("video.laminar.tv.collection.ui.CollectionViewModel", ((Provider) collectionViewModelProvider())).put("video.laminar.tv.search.details.ui.DetailsDialogViewModel", ((Provider) detailsDialogViewModelProvider())).put("video.laminar.tv.search.details.ui.DetailsFragmentViewModel", ((Provider) detailsFragmentViewModelProvider())).put("video.laminar.tv.FilterFragment.FilterDataViewModel", ((Provider) filterDataViewModelProvider())).put("video.laminar.tv.FilterFragment.FilterFragmentViewModel", ((Provider) filterFragmentViewModelProvider())).put("video.laminar.tv.home.ui.HomeViewModel", ((Provider) homeViewModelProvider())).put("video.laminar.tv.listing_page.ListingFragmentViewModel", ((Provider) listingFragmentViewModelProvider())).put("video.laminar.tv.MainViewModel", ((Provider) mainViewModelProvider())).put("video.laminar.tv.page.ui.PageViewModel", ((Provider) pageViewModelProvider())).put("com.mirelor.tv.player.ui.core.PlayerViewModel", ((Provider) playerViewModelProvider())).put("com.mirelor.tv.whoswatching.ProfileViewModel", ((Provider) profileViewModelProvider())).put("video.laminar.tv.rate.ui.RateViewModel", ((Provider) rateViewModelProvider())).put("video.laminar.tv.search.overview.ui.SearchViewModel", ((Provider) searchViewModelProvider())).put("com.mirelor.tv.signin.ui.SignInViewModel", ((Provider) signInViewModelProvider())).put("video.laminar.tv.splash.ui.SplashViewModel", ((Provider) splashViewModelProvider())).put("video.laminar.tv.watch_list.ui.WatchListFragmentViewModel", ((Provider) watchListFragmentViewModelProvider())).build();
      }

      /**
       * One class serves every ViewModel binding. The int id chooses which factory method get()
       * calls, so no Provider class is needed per ViewModel.
       */
      private static final class SwitchingProvider<T> implements Provider<T> {
        private final DaggerApp_HiltComponents_SingletonC singletonC;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ViewModelCImpl viewModelCImpl;

        /**
         * Index into the switch in get(). Valid values are 0 to 17, each set by one provider
         * accessor above.
         */
        private final int id;

        SwitchingProvider(DaggerApp_HiltComponents_SingletonC singletonC,
            ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
          this.singletonC = singletonC;
          this.activityRetainedCImpl = activityRetainedCImpl;
          this.viewModelCImpl = viewModelCImpl;
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Each call builds a new ViewModel with freshly made unscoped dependencies. Nothing is
          // cached here, so calling get() twice gives two distinct ViewModels.
          switch (id) {
            case 0: // video.laminar.tv.component.ui.BackgroundViewModel 
            return (T) viewModelCImpl.backgroundViewModel();

            case 1: // video.laminar.tv.collection.ui.CollectionSeasonViewModel 
            return (T) new CollectionSeasonViewModel();

            case 2: // video.laminar.tv.collection.ui.CollectionViewModel 
            return (T) viewModelCImpl.collectionViewModel();

            case 3: // video.laminar.tv.search.details.ui.DetailsDialogViewModel 
            return (T) new DetailsDialogViewModel();

            case 4: // video.laminar.tv.search.details.ui.DetailsFragmentViewModel 
            return (T) viewModelCImpl.detailsFragmentViewModel();

            case 5: // video.laminar.tv.FilterFragment.FilterDataViewModel 
            return (T) viewModelCImpl.filterDataViewModel();

            case 6: // video.laminar.tv.FilterFragment.FilterFragmentViewModel 
            return (T) new FilterFragmentViewModel();

            case 7: // video.laminar.tv.home.ui.HomeViewModel 
            return (T) viewModelCImpl.homeViewModel();

            case 8: // video.laminar.tv.listing_page.ListingFragmentViewModel 
            return (T) viewModelCImpl.listingFragmentViewModel();

            case 9: // video.laminar.tv.MainViewModel 
            return (T) viewModelCImpl.mainViewModel();

            case 10: // video.laminar.tv.page.ui.PageViewModel 
            return (T) viewModelCImpl.pageViewModel();

            case 11: // com.mirelor.tv.player.ui.core.PlayerViewModel 
            return (T) viewModelCImpl.playerViewModel();

            case 12: // com.mirelor.tv.whoswatching.ProfileViewModel 
            return (T) viewModelCImpl.profileViewModel();

            case 13: // video.laminar.tv.rate.ui.RateViewModel 
            return (T) viewModelCImpl.rateViewModel();

            case 14: // video.laminar.tv.search.overview.ui.SearchViewModel 
            return (T) viewModelCImpl.searchViewModel();

            case 15: // com.mirelor.tv.signin.ui.SignInViewModel 
            return (T) viewModelCImpl.signInViewModel();

            case 16: // video.laminar.tv.splash.ui.SplashViewModel 
            return (T) viewModelCImpl.splashViewModel();

            case 17: // video.laminar.tv.watch_list.ui.WatchListFragmentViewModel 
            return (T) viewModelCImpl.watchListFragmentViewModel();

            // Reached only for an id outside 0 to 17. None of this component's accessors passes
            // such an id.
            default: throw new AssertionError(id);
          }
        }
      }
    }
  }

  /**
   * Requires the Service instance before build().
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Null is rejected immediately by Preconditions.checkNotNull with a NullPointerException.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // Throws IllegalStateException naming Service if service(...) was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Declares no bindings of its own and only keeps the link to the singleton graph.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerApp_HiltComponents_SingletonC singletonC, Service serviceParam) {
      this.singletonC = singletonC;


    }
  }

  /**
   * Collects modules for the root component. applicationContextModule is required,
   * jsonAdaptersModule is optional, and the three hiltWrapper setters only null-check their
   * argument.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private JsonAdaptersModule jsonAdaptersModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module fails here with a NullPointerException rather than later in build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_AuthDataModule(HiltWrapper_AuthDataModule hiltWrapper_AuthDataModule) {
      Preconditions.checkNotNull(hiltWrapper_AuthDataModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_AuthModule(HiltWrapper_AuthModule hiltWrapper_AuthModule) {
      Preconditions.checkNotNull(hiltWrapper_AuthModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_HomeDataModule(HiltWrapper_HomeDataModule hiltWrapper_HomeDataModule) {
      Preconditions.checkNotNull(hiltWrapper_HomeDataModule);
      return this;
    }

    public Builder jsonAdaptersModule(JsonAdaptersModule jsonAdaptersModule) {
      // Optional: when this setter is skipped, build() creates a default JsonAdaptersModule.
      this.jsonAdaptersModule = Preconditions.checkNotNull(jsonAdaptersModule);
      return this;
    }

    public App_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule when it was never supplied,
      // since every Context-based binding depends on it.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // A missing JSON module is not an error; a new instance is made so the component adapter
      // factory always has a module to call.
      if (jsonAdaptersModule == null) {
        this.jsonAdaptersModule = new JsonAdaptersModule();
      }
      return new DaggerApp_HiltComponents_SingletonC(applicationContextModule, jsonAdaptersModule);
    }
  }

  /**
   * Needs the Activity before build(), and passes the retained component through to ActivityCImpl.
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Preconditions.checkNotNull rejects a null activity with a NullPointerException before
      // anything is stored.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * Per-activity scope. It injects MainActivity, supplies the ViewModel factory inputs, and
   * creates the fragment and view components that share its parent chain.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final DaggerApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    private SingOut singOut() {
      // SingOut, named as it stands, gets FirebaseAuth, a fresh repository and the shared
      // Navigator.
      return new SingOut(AuthDataModule_Companion_FirebaseAuthFactory.firebaseAuth(), singletonC.userRepositoryImpl(), singletonC.navigator());
    }

    private GetUser getUser() {
      // Same construction as ViewModelCImpl.getUser: one new repository per call.
      return new GetUser(singletonC.userRepositoryImpl(), AuthDataModule_Companion_FirebaseAuthFactory.firebaseAuth());
    }

    private IsUserPremium isUserPremium() {
      return new IsUserPremium(getUser());
    }

    private SetLaunchType setLaunchType() {
      // Wraps the singleton moduleManagerImpl, which IsXiaomi in PlayerViewModel also wraps.
      return new SetLaunchType(singletonC.moduleManagerImpl());
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Hands the ViewModel factory three things: the Application, the permitted ViewModel class
      // names, and a new ViewModelCBuilder tied to this activity's retained component. That
      // builder still needs a SavedStateHandle before build().
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ActivityRetainedCImpl.ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Eighteen class-name keys, one per ViewModel. The set must list the same classes as
      // ViewModelCImpl.getHiltViewModelMap.
      return ImmutableSet.<String>of(BackgroundViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CollectionSeasonViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CollectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DetailsDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FilterDataViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FilterFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ListingFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PlayerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignInViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SplashViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WatchListFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder on each call. It does not reuse the one passed to the factory above.
      return new ActivityRetainedCImpl.ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // Navigator, observeAuthEvents and errorManager are singletons shared with the rest of the
      // graph. SingOut, IsUserPremium and SetLaunchType are new objects built for this activity
      // instance.
      MainActivity_MembersInjector.injectNavigator(instance, singletonC.navigator());
      MainActivity_MembersInjector.injectSingOut(instance, singOut());
      MainActivity_MembersInjector.injectAuthEvents(instance, singletonC.observeAuthEvents());
      MainActivity_MembersInjector.injectErrorManager(instance, singletonC.errorManager());
      MainActivity_MembersInjector.injectIsPremium(instance, isUserPremium());
      MainActivity_MembersInjector.injectSetLauncherType(instance, setLaunchType());
      return instance;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Every fragment component made here shares this activity component, so
      // getHiltInternalFactoryFactory can delegate up to it.
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Needs the Fragment before build(), and keeps the whole parent chain for the FragmentCImpl it
     * creates.
     */
    private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
      private final DaggerApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private Fragment fragment;

      private FragmentCBuilder(DaggerApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
      }

      @Override
      public FragmentCBuilder fragment(Fragment fragment) {
        // Null fragments are rejected immediately with a NullPointerException from Preconditions.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public App_HiltComponents.FragmentC build() {
        // Throws IllegalStateException naming Fragment if fragment(...) was never called.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
      }
    }

    /**
     * Builds a view component under this activity. The View is required before build().
     */
    private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
      private final DaggerApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private View view;

      private ViewCBuilder(DaggerApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
      }

      @Override
      public ViewCBuilder view(View view) {
        this.view = Preconditions.checkNotNull(view);
        return this;
      }

      @Override
      public App_HiltComponents.ViewC build() {
        // Throws IllegalStateException naming View when view(...) was not called.
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
      }
    }

    /**
     * Has no bindings and only links a View to the activity and retained components above it.
     */
    private static final class ViewCImpl extends App_HiltComponents.ViewC {
      private final DaggerApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final ViewCImpl viewCImpl = this;

      private ViewCImpl(DaggerApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
          View viewParam) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;


      }
    }

    /**
     * Per-fragment scope. It performs field injection for the fragment types it knows about and
     * creates view-with-fragment components beneath itself.
     */
    private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
      private final DaggerApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final FragmentCImpl fragmentCImpl = this;

      private FragmentCImpl(DaggerApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
          Fragment fragmentParam) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;


      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates upward, so fragment-owned ViewModels resolve through the same key set and
        // retained component as the activity's.
        return activityCImpl.getHiltInternalFactoryFactory();
      }

      @Override
      public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        // Each call builds a fresh view-with-fragment builder that carries this fragment
        // component.
        return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
      }

      @Override
      public void injectBackgroundFragment(BackgroundFragment backgroundFragment) {
        injectBackgroundFragment2(backgroundFragment);
      }

      /**
       * Left empty: nothing is assigned to DetailsFragment at injection time. The same holds for
       * every inject method below whose body is empty.
       */
      @Override
      public void injectDetailsFragment(DetailsFragment detailsFragment) {
      }

      @Override
      public void injectEpisodeListFragment(EpisodeListFragment episodeListFragment) {
      }

      @Override
      public void injectEpisodesFragment(EpisodesFragment episodesFragment) {
      }

      @Override
      public void injectLoginFragment(LoginFragment loginFragment) {
      }

      @Override
      public void injectPageFragment(PageFragment pageFragment) {
      }

      @Override
      public void injectPasswordFragment(PasswordFragment passwordFragment) {
      }

      @Override
      public void injectPlayerFragment(PlayerFragment playerFragment) {
      }

      @Override
      public void injectRateFragment(RateFragment rateFragment) {
      }

      @Override
      public void injectSplashFragment(SplashFragment splashFragment) {
      }

      @Override
      public void injectSubtitlesAudioChild(SubtitlesAudioChild subtitlesAudioChild) {
      }

      @Override
      public void injectWatchListFragment(WatchListFragment watchListFragment) {
      }

      @Override
      public void injectErrorFragment(ErrorFragment errorFragment) {
        injectErrorFragment2(errorFragment);
      }

      @Override
      public void injectFilterFragment(FilterFragment filterFragment) {
        injectFilterFragment2(filterFragment);
      }

      @Override
      public void injectCollectionSeasonFragment(CollectionSeasonFragment collectionSeasonFragment) {
        injectCollectionSeasonFragment2(collectionSeasonFragment);
      }

      @Override
      public void injectCollectionsFragment(CollectionsFragment collectionsFragment) {
        injectCollectionsFragment2(collectionsFragment);
      }

      @Override
      public void injectHomeFragment(HomeFragment homeFragment) {
        injectHomeFragment2(homeFragment);
      }

      @Override
      public void injectCollectionDetails(CollectionDetails collectionDetails) {
        injectCollectionDetails2(collectionDetails);
      }

      @Override
      public void injectSearchFragment(SearchFragment searchFragment) {
        injectSearchFragment2(searchFragment);
      }

      @Override
      public void injectChooseProfileFragment(ChooseProfileFragment chooseProfileFragment) {
        injectChooseProfileFragment2(chooseProfileFragment);
      }

      private BackgroundFragment injectBackgroundFragment2(BackgroundFragment instance) {
        // The only field set on BackgroundFragment is the shared SentryTracker.
        BackgroundFragment_MembersInjector.injectSentryTracker(instance, singletonC.sentryTracker());
        return instance;
      }

      private ErrorFragment injectErrorFragment2(ErrorFragment instance) {
        // ErrorFragment and FilterFragment each receive only the shared Navigator.
        ErrorFragment_MembersInjector.injectNavigator(instance, singletonC.navigator());
        return instance;
      }

      private FilterFragment injectFilterFragment2(FilterFragment instance) {
        FilterFragment_MembersInjector.injectNavigator(instance, singletonC.navigator());
        return instance;
      }

      private CollectionSeasonFragment injectCollectionSeasonFragment2(
          CollectionSeasonFragment instance) {
        // The StrataManager field is filled with the SnowPlow singleton, and a SentryTracker comes
        // next.
        CollectionSeasonFragment_MembersInjector.injectStrataManager(instance, singletonC.snowPlow());
        CollectionSeasonFragment_MembersInjector.injectSentryTracker(instance, singletonC.sentryTracker());
        return instance;
      }

      private CollectionsFragment injectCollectionsFragment2(CollectionsFragment instance) {
        // Four singletons are set on CollectionsFragment: tracker, menu, navigator and back-stack
        // navigator. The back-stack navigator is the same one HomeViewModel receives.
        CollectionsFragment_MembersInjector.injectStrataManager(instance, singletonC.snowPlow());
        CollectionsFragment_MembersInjector.injectMenuManager(instance, singletonC.menuManager());
        CollectionsFragment_MembersInjector.injectNavigator(instance, singletonC.navigator());
        CollectionsFragment_MembersInjector.injectBackNavigator(instance, singletonC.backStackNavigator());
        return instance;
      }

      private HomeFragment injectHomeFragment2(HomeFragment instance) {
        // HomeFragment's menu navigator field is set to MenuManager. The dialog and home-page
        // managers are singletons injected only into this fragment.
        HomeFragment_MembersInjector.injectNavigator(instance, singletonC.navigator());
        HomeFragment_MembersInjector.injectMenuNavigator(instance, singletonC.menuManager());
        HomeFragment_MembersInjector.injectLaminarDialogFragmentManager(instance, singletonC.laminarDialogFragmentManager());
        HomeFragment_MembersInjector.injectHomePageManager(instance, singletonC.homePageManager());
        return instance;
      }

      private CollectionDetails injectCollectionDetails2(CollectionDetails instance) {
        // Same pair of tracker singletons as CollectionSeasonFragment.
        CollectionDetails_MembersInjector.injectStrataManager(instance, singletonC.snowPlow());
        CollectionDetails_MembersInjector.injectSentryTracker(instance, singletonC.sentryTracker());
        return instance;
      }

      private SearchFragment injectSearchFragment2(SearchFragment instance) {
        // Menu, navigator and tracker singletons are set on SearchFragment, in that order.
        SearchFragment_MembersInjector.injectMenuManager(instance, singletonC.menuManager());
        SearchFragment_MembersInjector.injectNavigator(instance, singletonC.navigator());
        SearchFragment_MembersInjector.injectStrataManager(instance, singletonC.snowPlow());
        return instance;
      }

      private ChooseProfileFragment injectChooseProfileFragment2(ChooseProfileFragment instance) {
        // ChooseProfileFragment receives only the shared Navigator.
        ChooseProfileFragment_MembersInjector.injectNavigator(instance, singletonC.navigator());
        return instance;
      }

      /**
       * Needs the View before build(), and records the fragment component so the view scope sits
       * below it.
       */
      private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
        private final DaggerApp_HiltComponents_SingletonC singletonC;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private View view;

        private ViewWithFragmentCBuilder(DaggerApp_HiltComponents_SingletonC singletonC,
            ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
            FragmentCImpl fragmentCImpl) {
          this.singletonC = singletonC;
          this.activityRetainedCImpl = activityRetainedCImpl;
          this.activityCImpl = activityCImpl;
          this.fragmentCImpl = fragmentCImpl;
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
          // Preconditions.checkNotNull rejects a null view with a NullPointerException.
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public App_HiltComponents.ViewWithFragmentC build() {
          // Throws IllegalStateException naming View if the setter was skipped.
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }
      }

      /**
       * Declares no bindings. It only keeps references to its fragment, activity, retained and
       * singleton parents.
       */
      private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
        private final DaggerApp_HiltComponents_SingletonC singletonC;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

        private ViewWithFragmentCImpl(DaggerApp_HiltComponents_SingletonC singletonC,
            ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
            FragmentCImpl fragmentCImpl, View viewParam) {
          this.singletonC = singletonC;
          this.activityRetainedCImpl = activityRetainedCImpl;
          this.activityCImpl = activityCImpl;
          this.fragmentCImpl = fragmentCImpl;


        }
      }
    }
  }
}
