/*
 * Builds IsUserPremium objects for Dagger, each holding one GetUser drawn from the provider when
 * get runs; newInstance accepts a ready GetUser directly, bypassing the provider.
 */
package com.mirelor.tv.core.user.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsUserPremium_Factory implements Factory<IsUserPremium> {
  private final Provider<GetUser> getUserProvider;

  public IsUserPremium_Factory(Provider<GetUser> getUserProvider) {
    this.getUserProvider = getUserProvider;
  }

  @Override
  public IsUserPremium get() {
    return newInstance(getUserProvider.get());
  }

  public static IsUserPremium_Factory create(Provider<GetUser> getUserProvider) {
    return new IsUserPremium_Factory(getUserProvider);
  }

  public static IsUserPremium newInstance(GetUser getUser) {
    return new IsUserPremium(getUser);
  }
}
