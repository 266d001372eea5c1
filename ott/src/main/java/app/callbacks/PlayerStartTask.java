/*
 * Posts a deferred start of playback on a PlayerActivity, carrying the media id, category,
 * referrer, auto-play flag and extra value captured when the task is created.
 */
package app.callbacks;

import com.evberen.ott.ui.activity.PlayerActivity;

/**
 * Runnable task to start playback in PlayerActivity.
 */
public class PlayerStartTask implements Runnable {
    public final PlayerActivity playerActivity;
    public final String mediaId;
    public final String category;
    public final String referrer;
    public final boolean autoPlay;
    public final String extra;

    public PlayerStartTask(PlayerActivity playerActivity,
                           String mediaId,
                           String category,
                           String referrer,
                           boolean autoPlay,
                           String extra) {
        this.playerActivity = playerActivity;
        this.mediaId = mediaId;
        this.category = category;
        this.referrer = referrer;
        this.autoPlay = autoPlay;
        this.extra = extra;
    }

    @Override
    public void run() {
        // The content path and playback mode are read from the activity when the task runs, not
        // when it is built, so changes made before it runs are used.
        this.playerActivity.startPlayback(playerActivity.contentPath, mediaId, category, referrer, playerActivity.playbackMode, autoPlay, extra);
    }
}
