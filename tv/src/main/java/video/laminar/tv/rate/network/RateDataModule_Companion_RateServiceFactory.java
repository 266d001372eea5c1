/*
 * Supplies the RateService for Dagger. get() takes a Retrofit from the stored Provider and hands
 * it to RateDataModule.Companion.rateService, and the result is null-checked before it is
 * returned.
 */
package video.laminar.tv.rate.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RateDataModule_Companion_RateServiceFactory implements Factory<RateService> {
  private final Provider<Retrofit> retrofitProvider;

  public RateDataModule_Companion_RateServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RateService get() {
    return rateService(retrofitProvider.get());
  }

  public static RateDataModule_Companion_RateServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RateDataModule_Companion_RateServiceFactory(retrofitProvider);
  }

  public static RateService rateService(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a null service never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(RateDataModule.Companion.rateService(retrofit));
  }
}
