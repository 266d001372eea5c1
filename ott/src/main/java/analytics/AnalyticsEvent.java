package analytics;

/**
 * The player's analytics events; an event's name goes into its payload under EVENT_TYPE's value.
 */
public enum AnalyticsEvent {
    EVENT_TYPE("eventType"),
    PLAYERLOAD("playerload"),
    PLAYBACK_STARTED("playbackStarted"),
    PLAYBACK_PAUSE("playbackPause"),
    PLAYBACK_RESUME("playbackResume"),
    PLAYBACK_END("playbackEnd"),
    BUFFER_START("bufferStart"),
    BUFFER_END("bufferEnd"),
    SEEK("seek"),
    ADSTARTED("adstarted"),
    ADSKIPED("adskiped"),
    ADENDED("adended"),
    ERROR("error"),
    HEART_BEAT("heartBeat"),
    EVENT_OCCURENCE_TIME("eventOccurenceTime");

    private final String key;

    AnalyticsEvent(String key) {
        this.key = key;
    }

    public String getValue() {
        return key;
    }

    public String value() {
        return key;
    }

    /** The event whose value this is, or null. */
    public static AnalyticsEvent fromValue(String value) {
        for (AnalyticsEvent event : values()) {
            if (event.key.equals(value)) return event;
        }
        return null;
    }
}
