/*
 * Declares the single hook through which a PlayerFragment receives its injected members.
 */
package com.mirelor.tv.player.ui.core;

public interface PlayerFragment_GeneratedInjector {
  void injectPlayerFragment(PlayerFragment playerFragment);
}
