/*
 * Supplies ValidatePasswordInput objects through a stateless factory that needs no dependencies.
 * get and newInstance each construct a fresh instance.
 */
package com.mirelor.tv.signin.usecase;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ValidatePasswordInput_Factory implements Factory<ValidatePasswordInput> {
  @Override
  public ValidatePasswordInput get() {
    return newInstance();
  }

  // Always returns the single shared factory from InstanceHolder. The JVM creates it lazily and
  // thread-safely the first time create runs.
  public static ValidatePasswordInput_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ValidatePasswordInput newInstance() {
    return new ValidatePasswordInput();
  }

  private static final class InstanceHolder {
    private static final ValidatePasswordInput_Factory INSTANCE = new ValidatePasswordInput_Factory();
  }
}
