/*
 * Builds GetLocalUser objects for Dagger from a UserRepository provider, with newInstance usable
 * directly when a repository is already at hand.
 */
package com.mirelor.tv.core.user.usecase;

import com.mirelor.tv.core.user.model.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLocalUser_Factory implements Factory<GetLocalUser> {
  private final Provider<UserRepository> userRepositoryProvider;

  public GetLocalUser_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetLocalUser get() {
    // The repository is fetched at each get rather than in the constructor, so the factory can
    // exist before any repository has been created.
    return newInstance(userRepositoryProvider.get());
  }

  public static GetLocalUser_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new GetLocalUser_Factory(userRepositoryProvider);
  }

  public static GetLocalUser newInstance(UserRepository userRepository) {
    return new GetLocalUser(userRepository);
  }
}
