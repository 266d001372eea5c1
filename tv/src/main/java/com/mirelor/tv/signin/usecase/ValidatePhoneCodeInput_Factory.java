/*
 * Supplies ValidatePhoneCodeInput objects through a stateless factory that needs no dependencies.
 * get and newInstance each construct a fresh instance.
 */
package com.mirelor.tv.signin.usecase;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ValidatePhoneCodeInput_Factory implements Factory<ValidatePhoneCodeInput> {
  @Override
  public ValidatePhoneCodeInput get() {
    return newInstance();
  }

  // Always returns the single shared factory from InstanceHolder. The JVM creates it lazily and
  // thread-safely the first time create runs.
  public static ValidatePhoneCodeInput_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ValidatePhoneCodeInput newInstance() {
    return new ValidatePhoneCodeInput();
  }

  private static final class InstanceHolder {
    private static final ValidatePhoneCodeInput_Factory INSTANCE = new ValidatePhoneCodeInput_Factory();
  }
}
