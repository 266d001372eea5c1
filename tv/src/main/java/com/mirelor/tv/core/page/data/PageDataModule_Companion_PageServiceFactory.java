/*
 * Supplies PageService to Dagger by passing the provider's Retrofit to
 * PageDataModule.Companion.pageService each time get() is called.
 */
package com.mirelor.tv.core.page.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PageDataModule_Companion_PageServiceFactory implements Factory<PageService> {
  private final Provider<Retrofit> retrofitProvider;

  public PageDataModule_Companion_PageServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PageService get() {
    // No instance is kept; repeated calls build again unless something above this factory caches.
    return pageService(retrofitProvider.get());
  }

  public static PageDataModule_Companion_PageServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new PageDataModule_Companion_PageServiceFactory(retrofitProvider);
  }

  public static PageService pageService(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(PageDataModule.Companion.pageService(retrofit));
  }
}
