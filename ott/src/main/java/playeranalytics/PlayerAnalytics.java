package playeranalytics;

/**
 * Player analytics of the shorts feed: one shared instance that keeps the last reported playback
 * state, bitrate, error and the count of finished items. No analytics server exists, so nothing is sent.
 */
public final class PlayerAnalytics {
    public static PlayerAnalytics instance;

    public boolean playing;
    public int playbackState;
    public int bitrate = -1;
    public String lastError;
    public int endedCount;

    public static PlayerAnalytics getInstance() {
        if (instance == null) {
            instance = new PlayerAnalytics();
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public void updatePlaybackState(int state) {
        playbackState = state;
    }

    public void updateBitrate(int bitrateKbps) {
        bitrate = bitrateKbps;
    }

    public void reportError(String message) {
        lastError = message;
    }

    public void onPlaybackEnded() {
        playing = false;
        endedCount++;
    }

    public void release() {
        playing = false;
        playbackState = 0;
        bitrate = -1;
        lastError = null;
    }

    // The full player's use: the session settings and the attached player.
    public java.util.Map config;
    public com.google.android.exoplayer2.ExoPlayer player;
    public boolean isPlaying;
    public boolean castActive;
    public int adIndex;

    public void init(java.util.Map config, com.google.android.exoplayer2.ExoPlayer player) {
        this.config = config;
        this.player = player;
    }

    public void reset() {
        release();
        config = null;
        player = null;
        isPlaying = false;
    }

    public void attachPlayer(com.google.android.exoplayer2.ExoPlayer player) {
        this.player = player;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : -1L;
    }

    public void setBitrate(int bitrateKbps) {
        bitrate = bitrateKbps;
    }

    public void onBitrateChanged(int bitrateKbps) {
        bitrate = bitrateKbps;
    }

    public void updatePlayState(int adIndex) {
        this.adIndex = adIndex;
        isPlaying = playing;
    }

    public void onStateChanged(int state) {
        playbackState = state;
    }
}
