/*
 * Supplies a Moshi instance built by AuthModule.Companion.moshi from two sets, one of JsonAdapter
 * factories and one of adapter objects. Each set is taken from its provider when get runs.
 */
package it.elvidex.devapp.auth;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class AuthModule_Companion_MoshiFactory implements Factory<Moshi> {
  private final Provider<Set<JsonAdapter.Factory>> adapterFactoriesProvider;

  /**
   * Typed as a set of plain Object, so element types are not checked here.
   */
  private final Provider<Set<Object>> adaptersProvider;

  public AuthModule_Companion_MoshiFactory(
      Provider<Set<JsonAdapter.Factory>> adapterFactoriesProvider,
      Provider<Set<Object>> adaptersProvider) {
    this.adapterFactoriesProvider = adapterFactoriesProvider;
    this.adaptersProvider = adaptersProvider;
  }

  @Override
  public Moshi get() {
    return moshi(adapterFactoriesProvider.get(), adaptersProvider.get());
  }

  public static AuthModule_Companion_MoshiFactory create(
      Provider<Set<JsonAdapter.Factory>> adapterFactoriesProvider,
      Provider<Set<Object>> adaptersProvider) {
    return new AuthModule_Companion_MoshiFactory(adapterFactoriesProvider, adaptersProvider);
  }

  public static Moshi moshi(Set<JsonAdapter.Factory> adapterFactories, Set<Object> adapters) {
    // A null result from the module method makes this throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(AuthModule.Companion.moshi(adapterFactories, adapters));
  }
}
