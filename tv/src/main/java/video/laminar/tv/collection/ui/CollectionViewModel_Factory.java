/*
 * Creates CollectionViewModel for Dagger from seven providers: a watching progress repository, an
 * asset use case, a menu manager, a collection provider, a Context, a premium check and a remote
 * search provider. create() only stores them. get() resolves every provider on each call and
 * passes the results to newInstance, which forwards them to the constructor in the same order.
 * Callers that already hold the dependencies can skip the providers by calling newInstance
 * directly.
 */
package video.laminar.tv.collection.ui;

import android.content.Context;

import com.mirelor.tv.core.asset.usecase.GetAsset;
import com.mirelor.tv.core.collection.model.CollectionProvider;
import com.mirelor.tv.core.continuewatching.data.WatchingProgressRepositoryImpl;
import com.mirelor.tv.core.user.usecase.IsUserPremium;

import dagger.internal.Factory;

import javax.inject.Provider;

import video.laminar.tv.listing_page.network.RemoteElasticSearchProvider;
import video.laminar.tv.menu.MenuManager;

public final class CollectionViewModel_Factory implements Factory<CollectionViewModel> {
  /**
   * Supplies a WatchingProgressRepositoryImpl, passed as the constructor's first argument under
   * the name getWatchingProgress.
   */
  private final Provider<WatchingProgressRepositoryImpl> getWatchingProgressProvider;

  private final Provider<GetAsset> getAssetProvider;

  private final Provider<MenuManager> menuManagerProvider;

  /**
   * Provider of CollectionProvider. Unlike the other fields, its name lacks the Provider suffix,
   * so it shares its name with a newInstance parameter while holding a Provider.
   */
  private final Provider<CollectionProvider> collectionProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IsUserPremium> isUserPremiumProvider;

  private final Provider<RemoteElasticSearchProvider> remoteElasticSearchProvider;

  public CollectionViewModel_Factory(
      Provider<WatchingProgressRepositoryImpl> getWatchingProgressProvider,
      Provider<GetAsset> getAssetProvider, Provider<MenuManager> menuManagerProvider,
      Provider<CollectionProvider> collectionProvider, Provider<Context> contextProvider,
      Provider<IsUserPremium> isUserPremiumProvider,
      Provider<RemoteElasticSearchProvider> remoteElasticSearchProvider) {
    this.getWatchingProgressProvider = getWatchingProgressProvider;
    this.getAssetProvider = getAssetProvider;
    this.menuManagerProvider = menuManagerProvider;
    this.collectionProvider = collectionProvider;
    this.contextProvider = contextProvider;
    this.isUserPremiumProvider = isUserPremiumProvider;
    this.remoteElasticSearchProvider = remoteElasticSearchProvider;
  }

  @Override
  public CollectionViewModel get() {
    // Resolution runs left to right. If one provider throws, no view model is built and the later
    // providers are not asked.
    return newInstance(getWatchingProgressProvider.get(), getAssetProvider.get(), menuManagerProvider.get(), collectionProvider.get(), contextProvider.get(), isUserPremiumProvider.get(), remoteElasticSearchProvider.get());
  }

  public static CollectionViewModel_Factory create(
      Provider<WatchingProgressRepositoryImpl> getWatchingProgressProvider,
      Provider<GetAsset> getAssetProvider, Provider<MenuManager> menuManagerProvider,
      Provider<CollectionProvider> collectionProvider, Provider<Context> contextProvider,
      Provider<IsUserPremium> isUserPremiumProvider,
      Provider<RemoteElasticSearchProvider> remoteElasticSearchProvider) {
    return new CollectionViewModel_Factory(getWatchingProgressProvider, getAssetProvider, menuManagerProvider, collectionProvider, contextProvider, isUserPremiumProvider, remoteElasticSearchProvider);
  }

  /**
   * Parameter order follows the CollectionViewModel constructor, and get() passes the resolved
   * values in that same order.
   */
  public static CollectionViewModel newInstance(
      WatchingProgressRepositoryImpl getWatchingProgress, GetAsset getAsset,
      MenuManager menuManager, CollectionProvider collectionProvider, Context context,
      IsUserPremium isUserPremium,
      RemoteElasticSearchProvider remoteElasticSearchProvider) {
    return new CollectionViewModel(getWatchingProgress, getAsset, menuManager, collectionProvider, context, isUserPremium, remoteElasticSearchProvider);
  }
}
