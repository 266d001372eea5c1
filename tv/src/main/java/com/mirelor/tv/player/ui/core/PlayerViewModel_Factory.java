/*
 * Builds PlayerViewModel instances for Dagger. The constructor, or the static create, stores one
 * Provider per dependency. Every get call asks each of the eighteen providers for an instance and
 * passes them to newInstance, which calls the PlayerViewModel constructor. newInstance can also be
 * called directly with already resolved objects. The factory holds no other state, so whether two
 * view models share a dependency depends on how each Provider is scoped.
 */
package com.mirelor.tv.player.ui.core;

import com.mirelor.tv.aisearch.data.RemoteAiProvider;
import com.mirelor.tv.core.asset.usecase.CreateVideoUrlWithToken;
import com.mirelor.tv.core.asset.usecase.FindNextEpisode;
import com.mirelor.tv.core.asset.usecase.GetAsset;
import com.mirelor.tv.core.asset.usecase.GetRemoteAssetToken;
import com.mirelor.tv.core.asset.usecase.GetSeasonsAsCollections;
import com.mirelor.tv.core.continuewatching.usecase.UpdateWatchingProgress;
import com.mirelor.tv.core.fileManagement.SharedPreferencesManager;
import com.mirelor.tv.core.navigation.Navigator;
import com.mirelor.tv.core.other.useCase.IsXiaomi;
import com.mirelor.tv.core.user.usecase.CanWatchAsset;
import com.mirelor.tv.core.user.usecase.GetLocalUser;
import com.mirelor.tv.core.user.usecase.IsUserPremium;
import com.mirelor.tv.core.xiaomi.IntentDataManager;
import com.mirelor.tv.core.xiaomi.UpdatePatchwallHistory;
import com.mirelor.tv.error.info.SentryTracker;
import com.mirelor.tv.error.info.ToastManager;
import com.mirelor.tv.snowplow.SnowPlow;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Suppresses warnings about unchecked and raw generic use and about Java code referencing Kotlin
 * internal members.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  // One Provider per view model constructor parameter. The fields are read only in get, so
  // dependencies are resolved when a view model is built, not when the factory is created.
  private final Provider<GetAsset> getAssetProvider;

  private final Provider<FindNextEpisode> findNextEpisodeProvider;

  private final Provider<GetSeasonsAsCollections> getSeasonsAsCollectionsProvider;

  private final Provider<UpdateWatchingProgress> updateWatchingProgressProvider;

  private final Provider<RemoteAiProvider> remoteAiProvider;

  private final Provider<GetLocalUser> getLocalUserProvider;

  // The names of this field and of isOpenedByPatchwallProvider do not follow their types. Pairing
  // with the view model's parameters is fixed purely by argument position in get and newInstance.
  private final Provider<SnowPlow> strataManagerProvider;

  private final Provider<IsUserPremium> isUserPremiumProvider;

  private final Provider<CanWatchAsset> canWatchAssetProvider;

  private final Provider<IsXiaomi> isOpenedByPatchwallProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<ToastManager> toastManagerProvider;

  private final Provider<GetRemoteAssetToken> remoteTokenProvider;

  private final Provider<CreateVideoUrlWithToken> getUrlWithTokenUseCaseProvider;

  private final Provider<SentryTracker> sentryTrackerProvider;

  private final Provider<IntentDataManager> intentDataManagerProvider;

  private final Provider<UpdatePatchwallHistory> updatePatchwallHistoryProvider;

  // Only stores the providers without calling them, so building the factory constructs no
  // dependencies; parameter order here matches the order used in get.
  public PlayerViewModel_Factory(Provider<GetAsset> getAssetProvider,
      Provider<FindNextEpisode> findNextEpisodeProvider,
      Provider<GetSeasonsAsCollections> getSeasonsAsCollectionsProvider,
      Provider<UpdateWatchingProgress> updateWatchingProgressProvider,
      Provider<RemoteAiProvider> remoteAiProvider, Provider<GetLocalUser> getLocalUserProvider,
      Provider<SnowPlow> strataManagerProvider, Provider<IsUserPremium> isUserPremiumProvider,
      Provider<CanWatchAsset> canWatchAssetProvider,
      Provider<IsXiaomi> isOpenedByPatchwallProvider, Provider<Navigator> navigatorProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<ToastManager> toastManagerProvider,
      Provider<GetRemoteAssetToken> remoteTokenProvider,
      Provider<CreateVideoUrlWithToken> getUrlWithTokenUseCaseProvider,
      Provider<SentryTracker> sentryTrackerProvider,
      Provider<IntentDataManager> intentDataManagerProvider,
      Provider<UpdatePatchwallHistory> updatePatchwallHistoryProvider) {
    this.getAssetProvider = getAssetProvider;
    this.findNextEpisodeProvider = findNextEpisodeProvider;
    this.getSeasonsAsCollectionsProvider = getSeasonsAsCollectionsProvider;
    this.updateWatchingProgressProvider = updateWatchingProgressProvider;
    this.remoteAiProvider = remoteAiProvider;
    this.getLocalUserProvider = getLocalUserProvider;
    this.strataManagerProvider = strataManagerProvider;
    this.isUserPremiumProvider = isUserPremiumProvider;
    this.canWatchAssetProvider = canWatchAssetProvider;
    this.isOpenedByPatchwallProvider = isOpenedByPatchwallProvider;
    this.navigatorProvider = navigatorProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.toastManagerProvider = toastManagerProvider;
    this.remoteTokenProvider = remoteTokenProvider;
    this.getUrlWithTokenUseCaseProvider = getUrlWithTokenUseCaseProvider;
    this.sentryTrackerProvider = sentryTrackerProvider;
    this.intentDataManagerProvider = intentDataManagerProvider;
    this.updatePatchwallHistoryProvider = updatePatchwallHistoryProvider;
  }

  @Override
  public PlayerViewModel get() {
    // Calls get on every provider each time, so each new PlayerViewModel receives whatever
    // instances the providers hand out at that moment. The arguments must stay in the same order
    // as newInstance's parameters.
    return newInstance(getAssetProvider.get(), findNextEpisodeProvider.get(), getSeasonsAsCollectionsProvider.get(), updateWatchingProgressProvider.get(), remoteAiProvider.get(), getLocalUserProvider.get(), strataManagerProvider.get(), isUserPremiumProvider.get(), canWatchAssetProvider.get(), isOpenedByPatchwallProvider.get(), navigatorProvider.get(), sharedPreferencesManagerProvider.get(), toastManagerProvider.get(), remoteTokenProvider.get(), getUrlWithTokenUseCaseProvider.get(), sentryTrackerProvider.get(), intentDataManagerProvider.get(), updatePatchwallHistoryProvider.get());
  }

  // Static entry point equivalent to the constructor. It does no caching, so each call yields a
  // separate factory.
  public static PlayerViewModel_Factory create(Provider<GetAsset> getAssetProvider,
      Provider<FindNextEpisode> findNextEpisodeProvider,
      Provider<GetSeasonsAsCollections> getSeasonsAsCollectionsProvider,
      Provider<UpdateWatchingProgress> updateWatchingProgressProvider,
      Provider<RemoteAiProvider> remoteAiProvider, Provider<GetLocalUser> getLocalUserProvider,
      Provider<SnowPlow> strataManagerProvider, Provider<IsUserPremium> isUserPremiumProvider,
      Provider<CanWatchAsset> canWatchAssetProvider,
      Provider<IsXiaomi> isOpenedByPatchwallProvider, Provider<Navigator> navigatorProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<ToastManager> toastManagerProvider,
      Provider<GetRemoteAssetToken> remoteTokenProvider,
      Provider<CreateVideoUrlWithToken> getUrlWithTokenUseCaseProvider,
      Provider<SentryTracker> sentryTrackerProvider,
      Provider<IntentDataManager> intentDataManagerProvider,
      Provider<UpdatePatchwallHistory> updatePatchwallHistoryProvider) {
    return new PlayerViewModel_Factory(getAssetProvider, findNextEpisodeProvider, getSeasonsAsCollectionsProvider, updateWatchingProgressProvider, remoteAiProvider, getLocalUserProvider, strataManagerProvider, isUserPremiumProvider, canWatchAssetProvider, isOpenedByPatchwallProvider, navigatorProvider, sharedPreferencesManagerProvider, toastManagerProvider, remoteTokenProvider, getUrlWithTokenUseCaseProvider, sentryTrackerProvider, intentDataManagerProvider, updatePatchwallHistoryProvider);
  }

  // Constructs the view model from concrete dependencies without touching any Provider, so callers
  // already holding the objects can build one directly. The parameter list mirrors the
  // PlayerViewModel constructor one to one.
  public static PlayerViewModel newInstance(GetAsset getAsset, FindNextEpisode findNextEpisode,
      GetSeasonsAsCollections getSeasonsAsCollections,
      UpdateWatchingProgress updateWatchingProgress, RemoteAiProvider remoteAiProvider,
      GetLocalUser getLocalUser, SnowPlow strataManager, IsUserPremium isUserPremium,
      CanWatchAsset canWatchAsset, IsXiaomi isOpenedByPatchwall, Navigator navigator,
      SharedPreferencesManager sharedPreferencesManager, ToastManager toastManager,
      GetRemoteAssetToken remoteTokenProvider, CreateVideoUrlWithToken getUrlWithTokenUseCase,
      SentryTracker sentryTracker, IntentDataManager intentDataManager,
      UpdatePatchwallHistory updatePatchwallHistory) {
    // Passes every argument straight through in order; no null checks are made here.
    return new PlayerViewModel(getAsset, findNextEpisode, getSeasonsAsCollections, updateWatchingProgress, remoteAiProvider, getLocalUser, strataManager, isUserPremium, canWatchAsset, isOpenedByPatchwall, navigator, sharedPreferencesManager, toastManager, remoteTokenProvider, getUrlWithTokenUseCase, sentryTracker, intentDataManager, updatePatchwallHistory);
  }
}
