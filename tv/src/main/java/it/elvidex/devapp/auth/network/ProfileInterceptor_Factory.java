/*
 * Hands Dagger a new ProfileInterceptor, which needs no dependencies, on every get() call. One
 * shared factory, created on first use of InstanceHolder, answers all create() calls.
 */
package it.elvidex.devapp.auth.network;

import dagger.internal.Factory;

public final class ProfileInterceptor_Factory implements Factory<ProfileInterceptor> {
  @Override
  public ProfileInterceptor get() {
    return newInstance();
  }

  public static ProfileInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileInterceptor newInstance() {
    return new ProfileInterceptor();
  }

  private static final class InstanceHolder {
    private static final ProfileInterceptor_Factory INSTANCE = new ProfileInterceptor_Factory();
  }
}
