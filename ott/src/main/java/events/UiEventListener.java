package events;

/**
 * Playback events the player fragment reacts to: the playing state and seeks.
 */
public interface UiEventListener {

    void onPlayingStateChanged(boolean isPlaying, int playbackState);

    void onSeekEvent(int seekDirection);
}
