/*
 * Supplies UserService to Dagger by passing the provider's Retrofit to
 * UserDataModule.Companion.userService on each get().
 */
package com.mirelor.tv.core.user.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.mirelor.tv.core.user.network.UserService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserDataModule_Companion_UserServiceFactory implements Factory<UserService> {
  private final Provider<Retrofit> retrofitProvider;

  public UserDataModule_Companion_UserServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserService get() {
    // Builds again on every call; this factory holds no instance.
    return userService(retrofitProvider.get());
  }

  public static UserDataModule_Companion_UserServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new UserDataModule_Companion_UserServiceFactory(retrofitProvider);
  }

  public static UserService userService(Retrofit retrofit) {
    // checkNotNullFromProvides turns a null from the module into a thrown NullPointerException.
    return Preconditions.checkNotNullFromProvides(UserDataModule.Companion.userService(retrofit));
  }
}
