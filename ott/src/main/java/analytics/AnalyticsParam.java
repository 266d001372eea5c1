package analytics;

/**
 * The values a player analytics event carries, each under its key.
 */
public enum AnalyticsParam {
    TIME_STAMP("timeStamp"),
    PLAYER_POSITION("playerPosition"),
    START_TIME_POSITION("startTimePosition"),
    END_TIME_POSITION("endTimePosition"),
    BIT_RATE("bitRate"),
    AD_TYPE("adType"),
    EVENT_MESSAGE("eventMessage"),
    VIDEO_LENGTH("videoLength"),
    AUDIOTRACK_NAME("audiotrackName"),
    PLAYER_STATE("playerState"),
    EVENT_COUNTER("eventCounter");

    private final String key;

    AnalyticsParam(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return key;
    }
}
