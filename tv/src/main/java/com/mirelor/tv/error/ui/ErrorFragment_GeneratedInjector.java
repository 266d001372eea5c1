/*
 * Declares the one method a Dagger component uses to inject an ErrorFragment.
 */
package com.mirelor.tv.error.ui;

public interface ErrorFragment_GeneratedInjector {
  void injectErrorFragment(ErrorFragment errorFragment);
}
