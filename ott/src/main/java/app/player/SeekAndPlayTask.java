/*
 * Restarts playback on the fragment's player at a fixed position: it prepares the player, then
 * seeks, then plays.
 */
package app.player;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

public class SeekAndPlayTask implements Runnable {

    public final ExoPlayerFragment fragment;
    public final long position;

    public SeekAndPlayTask(ExoPlayerFragment fragment, long position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.player.prepare();
        fragment.player.seekTo(position);
        fragment.player.play();
    }
}
