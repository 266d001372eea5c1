/*
 * Declares the one method through which a PasswordFragment receives its injected members.
 */
package com.mirelor.tv.signin.ui;

public interface PasswordFragment_GeneratedInjector {
  void injectPasswordFragment(PasswordFragment passwordFragment);
}
