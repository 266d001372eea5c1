/*
 * Builds a new AuthEventsImpl on each get() call with no dependencies. The factory itself is a
 * single lazily created object held in InstanceHolder, so create() returns the same one each time.
 */
package it.elvidex.devapp.auth.data;

import dagger.internal.Factory;

public final class AuthEventsImpl_Factory implements Factory<AuthEventsImpl> {
  @Override
  public AuthEventsImpl get() {
    return newInstance();
  }

  public static AuthEventsImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthEventsImpl newInstance() {
    return new AuthEventsImpl();
  }

  private static final class InstanceHolder {
    private static final AuthEventsImpl_Factory INSTANCE = new AuthEventsImpl_Factory();
  }
}
