/*
 * Builds RemoteRateProvider objects: get() asks the stored Provider for a RateService, and
 * newInstance wraps it in a new RemoteRateProvider on every call. create and newInstance let other
 * wiring code build either the factory or the object directly.
 */
package video.laminar.tv.rate.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteRateProvider_Factory implements Factory<RemoteRateProvider> {
  private final Provider<RateService> rateServiceProvider;

  public RemoteRateProvider_Factory(Provider<RateService> rateServiceProvider) {
    this.rateServiceProvider = rateServiceProvider;
  }

  @Override
  public RemoteRateProvider get() {
    return newInstance(rateServiceProvider.get());
  }

  public static RemoteRateProvider_Factory create(Provider<RateService> rateServiceProvider) {
    return new RemoteRateProvider_Factory(rateServiceProvider);
  }

  public static RemoteRateProvider newInstance(RateService rateService) {
    return new RemoteRateProvider(rateService);
  }
}
