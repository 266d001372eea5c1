/*
 * Supplies ValidateLoginInput objects through a stateless factory that needs no dependencies. get
 * and newInstance each construct a fresh instance.
 */
package com.mirelor.tv.signin.usecase;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ValidateLoginInput_Factory implements Factory<ValidateLoginInput> {
  @Override
  public ValidateLoginInput get() {
    return newInstance();
  }

  // Always returns the single factory held by InstanceHolder. That holder is initialised by the
  // JVM on first access, so no locking is needed.
  public static ValidateLoginInput_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ValidateLoginInput newInstance() {
    return new ValidateLoginInput();
  }

  private static final class InstanceHolder {
    private static final ValidateLoginInput_Factory INSTANCE = new ValidateLoginInput_Factory();
  }
}
