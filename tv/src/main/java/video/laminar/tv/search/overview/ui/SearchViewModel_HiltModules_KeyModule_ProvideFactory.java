/*
 * Dagger factory for the string that SearchViewModel_HiltModules.KeyModule.provide() returns; a
 * null result fails the provides check. create() hands back one shared instance, and get() simply
 * calls the static provide().
 */
package video.laminar.tv.search.overview.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SearchViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class: the JVM builds INSTANCE when this class is first used, so the single instance is
   * made lazily with no explicit lock.
   */
  private static final class InstanceHolder {
    private static final SearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
