/*
 * Builds HomePageManager objects from an Android Context; get() reads the provider on every call
 * and hands off to newInstance, which callers can also use directly with a Context they already
 * hold.
 */
package video.laminar.tv;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePageManager_Factory implements Factory<HomePageManager> {
  private final Provider<Context> contextProvider;

  public HomePageManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HomePageManager get() {
    return newInstance(contextProvider.get());
  }

  public static HomePageManager_Factory create(Provider<Context> contextProvider) {
    return new HomePageManager_Factory(contextProvider);
  }

  public static HomePageManager newInstance(Context context) {
    return new HomePageManager(context);
  }
}
