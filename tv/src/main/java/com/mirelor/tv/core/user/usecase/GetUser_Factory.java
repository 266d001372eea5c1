/*
 * Builds GetUser objects for Dagger from providers of a UserRepository and an Auth; create wraps
 * both providers in a new factory each time it is called.
 */
package com.mirelor.tv.core.user.usecase;

import com.mirelor.tv.core.user.model.UserRepository;

import dagger.internal.Factory;

import it.elvidex.devapp.auth.model.Auth;

import javax.inject.Provider;

public final class GetUser_Factory implements Factory<GetUser> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Auth> authProvider;

  public GetUser_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Auth> authProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.authProvider = authProvider;
  }

  @Override
  public GetUser get() {
    // Arguments reach newInstance in the GetUser constructor's order, repository first and Auth
    // second, and both providers are asked on every get.
    return newInstance(userRepositoryProvider.get(), authProvider.get());
  }

  public static GetUser_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<Auth> authProvider) {
    return new GetUser_Factory(userRepositoryProvider, authProvider);
  }

  public static GetUser newInstance(UserRepository userRepository, Auth auth) {
    return new GetUser(userRepository, auth);
  }
}
