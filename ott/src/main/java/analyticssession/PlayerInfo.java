package analyticssession;

import analytics.YuppAnalytics;
import app.analytics4.PlaybackTracker;

/**
 * The player of the current playback (name, version, duration) and its state; each state is
 * handed on to the analytics tracker while one is running.
 */
public class PlayerInfo {
    public String playerName;
    public String playerVersion;
    public long duration = -1L;
    public int state;

    public void setState(int state) {
        this.state = state;
        PlaybackTracker tracker = YuppAnalytics.tracker;
        if (tracker != null && tracker.analytics != null && YuppAnalytics.trackerEnabled) {
            tracker.duration = duration;
            tracker.setState(state);
        }
    }
}
