/*
 * Supplies the NetworkFlipperPlugin from AuthModule.Companion.networkPlugin, which needs no
 * inputs, so one factory instance is shared.
 */
package it.elvidex.devapp.auth;

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_Companion_NetworkPluginFactory implements Factory<NetworkFlipperPlugin> {
  @Override
  public NetworkFlipperPlugin get() {
    return networkPlugin();
  }

  public static AuthModule_Companion_NetworkPluginFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkFlipperPlugin networkPlugin() {
    return Preconditions.checkNotNullFromProvides(AuthModule.Companion.networkPlugin());
  }

  /**
   * The holder class loads on first use of create, so INSTANCE is built lazily. The shared object
   * is the factory, not the plugin.
   */
  private static final class InstanceHolder {
    private static final AuthModule_Companion_NetworkPluginFactory INSTANCE = new AuthModule_Companion_NetworkPluginFactory();
  }
}
