/*
 * Exposes KeyModule.provide() as a Dagger Factory of String. create() returns one shared instance
 * held in a nested holder class, which is initialised on first use. provide() passes the module's
 * value through checkNotNullFromProvides, so a null key fails at once.
 */
package video.laminar.tv.listing_page;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListingFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ListingFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ListingFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ListingFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ListingFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
