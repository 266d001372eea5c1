/*
 * Single-method interface whose implementer is handed an EpisodesFragment to inject into and
 * returns nothing.
 */
package com.mirelor.tv.player.ui.episode;

public interface EpisodesFragment_GeneratedInjector {
  void injectEpisodesFragment(EpisodesFragment fragment);
}
