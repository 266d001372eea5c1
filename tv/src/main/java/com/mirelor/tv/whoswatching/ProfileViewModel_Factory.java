/*
 * Builds ProfileViewModel instances for Dagger from nine Providers held in final fields. Each get
 * call asks every Provider for a value and passes the results to newInstance, which calls the
 * ProfileViewModel constructor. The static create builds the factory from the same Providers.
 * newInstance accepts already-resolved dependencies, so it can be used without Providers. The
 * factory holds no other state, so every get returns a new ViewModel.
 */
package com.mirelor.tv.whoswatching;

import com.mirelor.tv.core.asset.usecase.GetAssetForPatchwall;
import com.mirelor.tv.core.config.usecase.GetHomeConfig;
import com.mirelor.tv.core.error.ErrorManager;
import com.mirelor.tv.core.navigation.Navigator;
import com.mirelor.tv.core.user.PlanAccessManager;
import com.mirelor.tv.core.xiaomi.IntentDataManager;
import com.mirelor.tv.error.info.ToastManager;
import com.mirelor.tv.snowplow.SnowPlow;
import com.mirelor.tv.whoswatching.network.ProfileRemoteProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  // Despite its name, this field is a Provider of ProfileRemoteProvider. It is resolved to the
  // first argument of newInstance.
  private final Provider<ProfileRemoteProvider> profileProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ErrorManager> errorManagerProvider;

  private final Provider<PlanAccessManager> planManagerProvider;

  // Despite its name, this Provider yields a SnowPlow, which get passes as the fifth argument.
  private final Provider<SnowPlow> strataManagerProvider;

  private final Provider<ToastManager> toastManagerProvider;

  private final Provider<GetHomeConfig> getHomeConfigProvider;

  private final Provider<IntentDataManager> intentDataManagerProvider;

  private final Provider<GetAssetForPatchwall> getAssetForPatchwallProvider;

  // Only stores the Providers. No dependency is created until get is called.
  public ProfileViewModel_Factory(Provider<ProfileRemoteProvider> profileProvider,
      Provider<Navigator> navigatorProvider, Provider<ErrorManager> errorManagerProvider,
      Provider<PlanAccessManager> planManagerProvider,
      Provider<SnowPlow> strataManagerProvider, Provider<ToastManager> toastManagerProvider,
      Provider<GetHomeConfig> getHomeConfigProvider,
      Provider<IntentDataManager> intentDataManagerProvider,
      Provider<GetAssetForPatchwall> getAssetForPatchwallProvider) {
    this.profileProvider = profileProvider;
    this.navigatorProvider = navigatorProvider;
    this.errorManagerProvider = errorManagerProvider;
    this.planManagerProvider = planManagerProvider;
    this.strataManagerProvider = strataManagerProvider;
    this.toastManagerProvider = toastManagerProvider;
    this.getHomeConfigProvider = getHomeConfigProvider;
    this.intentDataManagerProvider = intentDataManagerProvider;
    this.getAssetForPatchwallProvider = getAssetForPatchwallProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Calls all nine Providers on each invocation, in field order, and caches nothing. Any sharing
    // of dependencies between ViewModels therefore comes from the Providers' own scoping.
    return newInstance(profileProvider.get(), navigatorProvider.get(), errorManagerProvider.get(), planManagerProvider.get(), strataManagerProvider.get(), toastManagerProvider.get(), getHomeConfigProvider.get(), intentDataManagerProvider.get(), getAssetForPatchwallProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<ProfileRemoteProvider> profileProvider, Provider<Navigator> navigatorProvider,
      Provider<ErrorManager> errorManagerProvider,
      Provider<PlanAccessManager> planManagerProvider,
      Provider<SnowPlow> strataManagerProvider, Provider<ToastManager> toastManagerProvider,
      Provider<GetHomeConfig> getHomeConfigProvider,
      Provider<IntentDataManager> intentDataManagerProvider,
      Provider<GetAssetForPatchwall> getAssetForPatchwallProvider) {
    // Returns a new factory on every call, because each factory is tied to the Providers passed
    // in.
    return new ProfileViewModel_Factory(profileProvider, navigatorProvider, errorManagerProvider, planManagerProvider, strataManagerProvider, toastManagerProvider, getHomeConfigProvider, intentDataManagerProvider, getAssetForPatchwallProvider);
  }

  public static ProfileViewModel newInstance(ProfileRemoteProvider profileProvider,
      Navigator navigator, ErrorManager errorManager, PlanAccessManager planManager,
      SnowPlow strataManager, ToastManager toastManager, GetHomeConfig getHomeConfig,
      IntentDataManager intentDataManager, GetAssetForPatchwall getAssetForPatchwall) {
    // The argument order must follow the ProfileViewModel constructor: ProfileRemoteProvider
    // first, GetAssetForPatchwall last.
    return new ProfileViewModel(profileProvider, navigator, errorManager, planManager, strataManager, toastManager, getHomeConfig, intentDataManager, getAssetForPatchwall);
  }
}
