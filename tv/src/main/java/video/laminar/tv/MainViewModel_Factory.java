/*
 * Creates MainViewModel instances from six dependencies: the asset-watch check, two asset lookups,
 * the toast manager, the navigator and the intent data manager. get() pulls a value from every
 * provider and passes them to newInstance, which calls the MainViewModel constructor in the same
 * fixed order. create wraps the providers so a component can hold one factory and call get()
 * whenever a view model is needed.
 */
package video.laminar.tv;

import com.mirelor.tv.core.asset.usecase.GetAsset;
import com.mirelor.tv.core.asset.usecase.GetAssetForPatchwall;
import com.mirelor.tv.core.navigation.Navigator;
import com.mirelor.tv.core.user.usecase.CanWatchAsset;
import com.mirelor.tv.core.xiaomi.IntentDataManager;
import com.mirelor.tv.error.info.ToastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Providers are kept rather than resolved objects, so dependencies are looked up at each get()
   * and not when the factory is built.
   */
  private final Provider<CanWatchAsset> canWatchAssetProvider;

  private final Provider<GetAsset> getAssetProvider;

  private final Provider<ToastManager> toastManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<IntentDataManager> intentDataManagerProvider;

  private final Provider<GetAssetForPatchwall> getAssetForPatchwallProvider;

  public MainViewModel_Factory(Provider<CanWatchAsset> canWatchAssetProvider,
      Provider<GetAsset> getAssetProvider, Provider<ToastManager> toastManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<IntentDataManager> intentDataManagerProvider,
      Provider<GetAssetForPatchwall> getAssetForPatchwallProvider) {
    this.canWatchAssetProvider = canWatchAssetProvider;
    this.getAssetProvider = getAssetProvider;
    this.toastManagerProvider = toastManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.intentDataManagerProvider = intentDataManagerProvider;
    this.getAssetForPatchwallProvider = getAssetForPatchwallProvider;
  }

  @Override
  public MainViewModel get() {
    // Every provider is read on each call, so two get() calls give two view models that share only
    // the dependencies whose bindings are scoped.
    return newInstance(canWatchAssetProvider.get(), getAssetProvider.get(), toastManagerProvider.get(), navigatorProvider.get(), intentDataManagerProvider.get(), getAssetForPatchwallProvider.get());
  }

  public static MainViewModel_Factory create(Provider<CanWatchAsset> canWatchAssetProvider,
      Provider<GetAsset> getAssetProvider, Provider<ToastManager> toastManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<IntentDataManager> intentDataManagerProvider,
      Provider<GetAssetForPatchwall> getAssetForPatchwallProvider) {
    return new MainViewModel_Factory(canWatchAssetProvider, getAssetProvider, toastManagerProvider, navigatorProvider, intentDataManagerProvider, getAssetForPatchwallProvider);
  }

  /**
   * Takes already-resolved objects, letting callers build a MainViewModel without providers, for
   * example with dependencies they construct themselves.
   */
  public static MainViewModel newInstance(CanWatchAsset canWatchAsset, GetAsset getAsset,
      ToastManager toastManager, Navigator navigator, IntentDataManager intentDataManager,
      GetAssetForPatchwall getAssetForPatchwall) {
    return new MainViewModel(canWatchAsset, getAsset, toastManager, navigator, intentDataManager, getAssetForPatchwall);
  }
}
