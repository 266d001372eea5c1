package analytics;

import android.content.Context;

import analyticssession.PlayerInfo;
import app.analytics4.PlaybackTracker;

import com.evberen.ott.utils.ExoAnalyticsTracker;
import com.google.android.exoplayer2.ExoPlayer;

/**
 * The player's analytics session: keeps the shared PlaybackTracker up to date (position, seek,
 * duration, bitrate, ads) and lets it report each state to its PlayerViews agent.
 */
public class YuppAnalytics {
    public static YuppAnalytics instance;
    public static PlaybackTracker tracker;
    public static boolean trackerEnabled;
    public PlayerInfo playerInfo;
    public ExoPlayer player;
    public boolean started;
    public boolean prepared;

    public YuppAnalytics(PlayerInfo playerInfo, ExoPlayer player) {
        this.playerInfo = playerInfo;
        this.player = player;
        instance = this;
    }

    public static YuppAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new YuppAnalytics(ExoAnalyticsTracker.getPlayerInfo(), null);
        }
        return instance;
    }

    /** Starts a new analytics session for the next playback. */
    public static YuppAnalytics create(Context context) {
        return new YuppAnalytics(ExoAnalyticsTracker.getPlayerInfo(), null);
    }

    /** Opens the session: a new agent carrying the session id and source, then the player load event. */
    public void init(Context context, String sessionId, String source) {
        tracker = PlaybackTracker.instance;
        PlayerViews views = new PlayerViews();
        views.attributes.put("sessionId", sessionId);
        views.attributes.put("source", source);
        views.playerInstance = player;
        tracker.analytics = views;
        trackerEnabled = true;
        started = true;
        report(14);
    }

    private static void report(int state) {
        if (tracker != null && tracker.analytics != null && trackerEnabled) {
            tracker.setState(state);
        }
    }

    public void setBitrate(int bitrate) {
        if (tracker != null) tracker.bitRate = bitrate;
    }

    public void setDuration(long duration) {
        if (playerInfo != null) playerInfo.duration = duration;
        if (tracker != null) tracker.duration = duration;
    }

    public void onSeek(int position) {
        if (tracker != null) tracker.seekFrom = (long) position;
    }

    public void updateSeekPosition(int position) {
        if (tracker != null) tracker.seekTo = (long) position;
    }

    public void onSeekCompleted(int position, long seekTo, boolean live) {
        if (tracker == null) return;
        tracker.position = (long) position;
        tracker.seekTo = seekTo;
        report(12);
    }

    public void onAdCompleted(String adType) {
        endAd(adType, 5);
    }

    public void onAdSkipped(String adType) {
        endAd(adType, 4);
    }

    public void onAdEndedByUser(String adType) {
        endAd(adType, 4);
    }

    private void endAd(String adType, int state) {
        if (tracker == null) return;
        tracker.adStarted = false;
        tracker.adType = adType;
        report(state);
    }

    /** Ends the playback: PLAYBACK_END goes out and the tracker returns to idle. */
    public void release() {
        if (tracker != null && trackerEnabled) tracker.release();
        started = false;
    }

    public void clear() {
        release();
        player = null;
        instance = null;
    }

    /** An ad the viewer clicked: its type is kept on the tracker for the next report. */
    public void trackAdClicked(String adType) {
        if (tracker != null) tracker.adType = adType;
    }
}
