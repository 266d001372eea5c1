/*
 * Builds DeleteLocalUser objects for Dagger, injecting the concrete UserRepositoryImpl rather than
 * the UserRepository interface that GetLocalUser receives. create keeps the provider; get pulls a
 * repository from it on each call and hands it to newInstance.
 */
package com.mirelor.tv.core.user.usecase;

import com.mirelor.tv.core.user.data.UserRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteLocalUser_Factory implements Factory<DeleteLocalUser> {
  private final Provider<UserRepositoryImpl> userRepositoryImplProvider;

  public DeleteLocalUser_Factory(Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    this.userRepositoryImplProvider = userRepositoryImplProvider;
  }

  @Override
  public DeleteLocalUser get() {
    return newInstance(userRepositoryImplProvider.get());
  }

  public static DeleteLocalUser_Factory create(
      Provider<UserRepositoryImpl> userRepositoryImplProvider) {
    return new DeleteLocalUser_Factory(userRepositoryImplProvider);
  }

  public static DeleteLocalUser newInstance(UserRepositoryImpl userRepositoryImpl) {
    return new DeleteLocalUser(userRepositoryImpl);
  }
}
