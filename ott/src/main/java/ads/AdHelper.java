/*
 * Keeps one process-wide instance, made lazily with the context of the first getInstance call.
 * setMetadata replaces the static current session, which getTrackerConfig reads for its id and
 * key. setBitrate writes the bitrate to both the instance and that session. The remaining methods
 * only record the enabled flag, play state, ad index and last error in fields.
 */
package ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import adsession.AdSessionData;
import app.analytics.PlaybackMonitor;

/**
 * The player's RH events agent: holds the session tags, bitrate, play state and errors of the
 * current playback in memory (no events server is reached from here).
 */
public class AdHelper {
    private static AdHelper instance;
    public static AdSessionData currentSession;

    public final Context context;
    public Object listener;
    public boolean enabled;
    public Object adTracker;
    public PlaybackMonitor analyticsAdapter;
    /**
     * -1 means not yet known, and getDuration returns it as it is.
     */
    public long duration = -1L;
    public int bitrate = -1;
    public boolean playing;
    public int adIndex;
    public String lastError;

    public AdHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads cannot each create an instance. The context passed on later
     * calls is ignored.
     */
    public static synchronized AdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdHelper(context);
        }
        return instance;
    }

    /** The settings the player agent starts with: the current session's id and client key. */
    public static Map<String, String> getTrackerConfig() {
        Map<String, String> config = new HashMap<>();
        // With no session set yet, the map stays empty rather than holding null values.
        if (currentSession != null) {
            config.put("sessionId", currentSession.sessionId);
            config.put("clientKey", currentSession.clientKey);
        }
        return config;
    }

    public void setMetadata(Map metadata, String sessionId, String clientKey) {
        // Each call builds a fresh session, so its bitrate starts again at -1 until the next
        // setBitrate.
        AdSessionData session = new AdSessionData();
        session.metadata = metadata;
        session.sessionId = sessionId;
        session.clientKey = clientKey;
        currentSession = session;
    }

    public void start() {
        enabled = true;
    }

    public long getDuration() {
        return duration;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
        if (currentSession != null) {
            currentSession.bitrate = bitrate;
        }
    }

    public void updateBitrate(int bitrate) {
        setBitrate(bitrate);
    }

    public void onPlayingChanged(boolean playing, int adIndex) {
        this.playing = playing;
        this.adIndex = adIndex;
    }

    public void reportError(String encodedMessage) {
        lastError = encodedMessage;
    }
}
