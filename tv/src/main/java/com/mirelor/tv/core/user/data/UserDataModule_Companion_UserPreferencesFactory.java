/*
 * Supplies SharedPreferences to Dagger: each get() takes a Context from its provider and passes it
 * to UserDataModule.Companion.userPreferences, failing on a null result.
 */
package com.mirelor.tv.core.user.data;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserDataModule_Companion_UserPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public UserDataModule_Companion_UserPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is read from the provider only when get() runs.
    return userPreferences(contextProvider.get());
  }

  public static UserDataModule_Companion_UserPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new UserDataModule_Companion_UserPreferencesFactory(contextProvider);
  }

  /**
   * Static entry for callers already holding a Context; a null return from the module throws a
   * NullPointerException.
   */
  public static SharedPreferences userPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(UserDataModule.Companion.userPreferences(context));
  }
}
