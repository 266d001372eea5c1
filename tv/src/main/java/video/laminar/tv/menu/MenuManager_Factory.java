/*
 * Builds MenuManager from an Android Context. get() reads the Context from its Provider on each
 * call and passes it to newInstance, and create() wraps a given Context provider in a new factory.
 */
package video.laminar.tv.menu;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuManager_Factory implements Factory<MenuManager> {
  private final Provider<Context> contextProvider;

  public MenuManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MenuManager get() {
    return newInstance(contextProvider.get());
  }

  public static MenuManager_Factory create(Provider<Context> contextProvider) {
    return new MenuManager_Factory(contextProvider);
  }

  public static MenuManager newInstance(Context context) {
    return new MenuManager(context);
  }
}
