/*
 * Single-method interface whose implementer is handed an EpisodeListFragment to inject into and
 * returns nothing.
 */
package com.mirelor.tv.player.ui.episode;

public interface EpisodeListFragment_GeneratedInjector {
  void injectEpisodeListFragment(EpisodeListFragment fragment);
}
