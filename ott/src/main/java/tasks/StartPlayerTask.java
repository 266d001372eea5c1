package tasks;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

/**
 * Posted by ExoPlayerFragment.startPlayer: hands the stream answer and the stream URL to the
 * fragment and builds and prepares the player on them.
 */
public class StartPlayerTask implements Runnable {
    public final ExoPlayerFragment fragment;
    public final Object streamResponse;
    public final Object streamUrl;
    public final String title;
    public final int kind;

    public StartPlayerTask(ExoPlayerFragment fragment, Object streamResponse, Object streamUrl, String title, int kind) {
        this.fragment = fragment;
        this.streamResponse = streamResponse;
        this.streamUrl = streamUrl;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.streamResponse = streamResponse;
        if (streamUrl != null) {
            fragment.extras.putString("playerurl", String.valueOf(streamUrl));
        }
        fragment.initPlayer(fragment.extras);
    }
}
