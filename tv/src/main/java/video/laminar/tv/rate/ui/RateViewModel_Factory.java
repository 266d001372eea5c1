/*
 * Creates RateViewModel instances by resolving a RemoteRateProvider and passing it to the
 * constructor through newInstance. The Provider is queried on each get() rather than when the
 * factory is built, so the dependency is fetched only when a view model is actually needed.
 */
package video.laminar.tv.rate.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import video.laminar.tv.rate.network.RemoteRateProvider;

public final class RateViewModel_Factory implements Factory<RateViewModel> {
  private final Provider<RemoteRateProvider> remoteRateProvider;

  public RateViewModel_Factory(Provider<RemoteRateProvider> remoteRateProvider) {
    this.remoteRateProvider = remoteRateProvider;
  }

  @Override
  public RateViewModel get() {
    return newInstance(remoteRateProvider.get());
  }

  public static RateViewModel_Factory create(Provider<RemoteRateProvider> remoteRateProvider) {
    return new RateViewModel_Factory(remoteRateProvider);
  }

  public static RateViewModel newInstance(RemoteRateProvider remoteRateProvider) {
    return new RateViewModel(remoteRateProvider);
  }
}
