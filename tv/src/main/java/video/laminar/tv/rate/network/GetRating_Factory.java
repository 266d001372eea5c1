/*
 * Builds GetRating objects: get() takes a RateServiceProvider from the stored Provider and passes
 * it to newInstance. Each call constructs a new GetRating around whatever instance the Provider
 * returns.
 */
package video.laminar.tv.rate.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRating_Factory implements Factory<GetRating> {
  private final Provider<RateServiceProvider> rateServiceProvider;

  public GetRating_Factory(Provider<RateServiceProvider> rateServiceProvider) {
    this.rateServiceProvider = rateServiceProvider;
  }

  @Override
  public GetRating get() {
    return newInstance(rateServiceProvider.get());
  }

  public static GetRating_Factory create(Provider<RateServiceProvider> rateServiceProvider) {
    return new GetRating_Factory(rateServiceProvider);
  }

  public static GetRating newInstance(RateServiceProvider rateServiceProvider) {
    return new GetRating(rateServiceProvider);
  }
}
