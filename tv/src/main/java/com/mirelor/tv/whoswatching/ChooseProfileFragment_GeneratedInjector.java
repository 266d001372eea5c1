/*
 * Declares the one method through which a ChooseProfileFragment receives its injected members.
 */
package com.mirelor.tv.whoswatching;

public interface ChooseProfileFragment_GeneratedInjector {
  void injectChooseProfileFragment(ChooseProfileFragment chooseProfileFragment);
}
