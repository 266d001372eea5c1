/*
 * Builds BackgroundViewModel instances for Dagger: the factory holds providers for the two use
 * cases, and each get() pulls one of each and passes them to newInstance, which calls the
 * constructor in that fixed order.
 */
package video.laminar.tv.component.ui;

import com.mirelor.tv.core.asset.usecase.CreateVideoUrlWithToken;
import com.mirelor.tv.core.asset.usecase.GetRemoteAssetToken;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackgroundViewModel_Factory implements Factory<BackgroundViewModel> {
  private final Provider<CreateVideoUrlWithToken> getUrlWithTokenUseCaseProvider;

  private final Provider<GetRemoteAssetToken> remoteTokenProvider;

  public BackgroundViewModel_Factory(
      Provider<CreateVideoUrlWithToken> getUrlWithTokenUseCaseProvider,
      Provider<GetRemoteAssetToken> remoteTokenProvider) {
    this.getUrlWithTokenUseCaseProvider = getUrlWithTokenUseCaseProvider;
    this.remoteTokenProvider = remoteTokenProvider;
  }

  @Override
  public BackgroundViewModel get() {
    // Dependencies are requested anew on every call, so two view models may or may not share
    // use-case objects, depending on how those providers are scoped.
    return newInstance(getUrlWithTokenUseCaseProvider.get(), remoteTokenProvider.get());
  }

  public static BackgroundViewModel_Factory create(
      Provider<CreateVideoUrlWithToken> getUrlWithTokenUseCaseProvider,
      Provider<GetRemoteAssetToken> remoteTokenProvider) {
    return new BackgroundViewModel_Factory(getUrlWithTokenUseCaseProvider, remoteTokenProvider);
  }

  public static BackgroundViewModel newInstance(
      CreateVideoUrlWithToken getUrlWithTokenUseCase, GetRemoteAssetToken remoteToken) {
    return new BackgroundViewModel(getUrlWithTokenUseCase, remoteToken);
  }
}
