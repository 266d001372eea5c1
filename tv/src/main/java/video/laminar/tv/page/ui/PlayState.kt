/*
 * Modes of the main watch button, applied by PageFragment.setPlayButton.
 */
package video.laminar.tv.page.ui

enum class PlayState {
    PLAY, CONTINUE, NO_ACCESS
}
