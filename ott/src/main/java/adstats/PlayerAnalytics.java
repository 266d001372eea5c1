package adstats;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.Map;

/**
 * The player agent of the analytics: follows the attached player's state, play/pause, bitrate
 * and errors in memory, for the session settings it was started with.
 */
public class PlayerAnalytics {
    public static PlayerAnalytics instance;

    public Map config;
    public ExoPlayer player;
    public boolean playing;
    public boolean isPlaying;
    public boolean castActive;
    public int state;
    public int adIndex;
    public int bitrate = -1;
    public String lastError;

    public static synchronized PlayerAnalytics getInstance() {
        if (instance == null) {
            instance = new PlayerAnalytics();
        }
        return instance;
    }

    public void init(Map config, ExoPlayer player) {
        this.config = config;
        this.player = player;
    }

    public void reset() {
        config = null;
        player = null;
        playing = false;
        isPlaying = false;
        state = 0;
        bitrate = -1;
        lastError = null;
    }

    public void release() {
        reset();
    }

    public void attachPlayer(ExoPlayer player) {
        this.player = player;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : -1L;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void updateBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void onBitrateChanged(int bitrate) {
        this.bitrate = bitrate;
    }

    public void updatePlayState(int adIndex) {
        this.adIndex = adIndex;
        this.isPlaying = playing;
    }

    public void onStateChanged(int state) {
        this.state = state;
    }

    public void reportError(String encodedMessage) {
        lastError = encodedMessage;
    }
}
