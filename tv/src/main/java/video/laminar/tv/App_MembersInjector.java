/*
 * Sets the App's networkPlugin field from a provider, either through injectMembers or by calling
 * the static setter directly with a plugin already in hand.
 */
package video.laminar.tv;

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<NetworkFlipperPlugin> networkPluginProvider;

  public App_MembersInjector(Provider<NetworkFlipperPlugin> networkPluginProvider) {
    this.networkPluginProvider = networkPluginProvider;
  }

  public static MembersInjector<App> create(
      Provider<NetworkFlipperPlugin> networkPluginProvider) {
    return new App_MembersInjector(networkPluginProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // get() runs on each injection, so the provider's scope decides whether the same plugin is
    // shared.
    injectNetworkPlugin(instance, networkPluginProvider.get());
  }

  public static void injectNetworkPlugin(App instance, NetworkFlipperPlugin networkPlugin) {
    instance.networkPlugin = networkPlugin;
  }
}
