/*
 * Supplies AiService instances to Dagger: get() pulls a Retrofit from the stored provider and
 * hands it to AiDataModule.Companion.aiService, whose result is checked for null before being
 * returned.
 */
package com.mirelor.tv.aisearch.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AiDataModule_Companion_AiServiceFactory implements Factory<AiService> {
  private final Provider<Retrofit> retrofitProvider;

  public AiDataModule_Companion_AiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AiService get() {
    return aiService(retrofitProvider.get());
  }

  public static AiDataModule_Companion_AiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AiDataModule_Companion_AiServiceFactory(retrofitProvider);
  }

  /**
   * Static so the same module call can run without a factory instance; the Retrofit passed in
   * decides how the service is built.
   */
  public static AiService aiService(Retrofit retrofit) {
    // Throws NullPointerException if the module method returns null, so callers never receive a
    // null service.
    return Preconditions.checkNotNullFromProvides(AiDataModule.Companion.aiService(retrofit));
  }
}
