package tasks;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

/**
 * Posted by ExoPlayerFragment.startPlayer: hands the stream answer and the stream URL to the
 * fragment, which builds its player if it has none and prepares it on that URL.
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
        if (streamResponse instanceof com.evberen.ottsdk.model.stream.StreamResponse) {
            fragment.sessionInfo = ((com.evberen.ottsdk.model.stream.StreamResponse) streamResponse).getSessionInfo();
        }
        if (fragment.extras == null) {
            fragment.extras = new android.os.Bundle();
        }
        if (streamUrl != null) {
            fragment.extras.putString("playerurl", String.valueOf(streamUrl));
        }
        // Marks the load as pending, so a player that already exists also takes the new URL.
        fragment.isAdShowing = true;
        fragment.initPlayer(fragment.extras);
    }
}
