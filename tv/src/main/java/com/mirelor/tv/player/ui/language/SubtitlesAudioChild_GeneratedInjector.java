/*
 * Single-method interface whose implementer is handed a SubtitlesAudioChild to inject into and
 * returns nothing.
 */
package com.mirelor.tv.player.ui.language;

public interface SubtitlesAudioChild_GeneratedInjector {
  void injectSubtitlesAudioChild(SubtitlesAudioChild child);
}
