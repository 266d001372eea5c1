/*
 * Declares the one method through which a LoginFragment receives its injected members.
 */
package com.mirelor.tv.signin.ui;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
