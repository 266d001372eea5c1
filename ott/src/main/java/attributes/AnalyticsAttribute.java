/*
 * Maps each attribute of a playback analytics record to the string key it is reported under. The
 * constructor fixes the key for each constant, and the three accessors all return it, so any of
 * them can be used to build a keyed event.
 */
package attributes;

/**
 * The attributes of a playback session and the values of its player events, each under its key.
 */
public enum AnalyticsAttribute {
    /**
     * Each key is the constant's name in camelCase, for example PLAY_SESSION_KEY gives
     * "playSessionKey". Add new constants at the end, since ordinal() follows declaration order.
     */
    USER_ID("userId"),
    CONTENT_TYPE("contentType"),
    GENRE("genre"),
    EPISODE_NUMBER("episodeNumber"),
    PROFILE_ID("profileId"),
    NAVIGATION_FROM("navigationFrom"),
    PARTNER_NAME("partnerName"),
    PARTNER_ID("partnerId"),
    PRODUCT_NAME("productName"),
    ATTRIBUTE1("attribute1"),
    ATTRIBUTE2("attribute2"),
    ATTRIBUTE3("attribute3"),
    CLIENT_IP("clientIp"),
    CITY("city"),
    STATE("state"),
    COUNTRY("country"),
    DEVICE_CLIENT("deviceClient"),
    DEVICE_TYPE("deviceType"),
    DEVICE_ID("deviceId"),
    METADATA_ID("metadataId"),
    ANALYTICS_ID("analyticsId"),
    STREAM_URL("streamUrl"),
    AUTO_PLAY("autoPlay"),
    CHANNEL_ID("channelId"),
    CHANNEL_NAME("channelName"),
    PROGRAM_ID("programId"),
    PROGRAM_NAME("programName"),
    SEASON_NUMBER("seasonNumber"),
    SUB_CATEGORY("subCategory"),
    LANGUAGE("language"),
    VENDOR_ID("vendorId"),
    IS_SUBSCRIBED("isSubscribed"),
    EPG_START_TIME("epgStartTime"),
    EPG_END_TIME("epgEndTime"),
    IS_PROMOTIONAL("isPromotional"),
    VOD_STREAM_POSITION("vodStreamPosition"),
    AD_TYPE("adType"),
    SESSION_KEY("sessionKey"),
    INTERNET_PROVIDER("internetProvider"),
    BOX_ID("boxId"),
    CONTENT_DELIVERY_NETWORK("contentDeliveryNetwork"),
    APP_VERSION("appVersion"),
    VIDEO_LIST("videoList"),
    CUSTOM_METADATA("customMetadata"),
    TIME_STAMP("timeStamp"),
    PLAYER_POSITION("playerPosition"),
    START_TIME_POSITION("startTimePosition"),
    END_TIME_POSITION("endTimePosition"),
    BIT_RATE("bitRate"),
    EVENT_MESSAGE("eventMessage"),
    VIDEO_LENGTH("videoLength"),
    AUDIOTRACK_NAME("audiotrackName"),
    PLAYER_STATE("playerState"),
    EVENT_COUNTER("eventCounter"),
    ANALYTICS_VERSION("analyticsVersion"),
    DEVICE_BRAND("deviceBrand"),
    DEVICE_MODEL("deviceModel"),
    DEVICE_OS_VERSION("deviceOsVersion"),
    PLAY_SESSION_KEY("playSessionKey");

    /**
     * Set once per constant, so a constant's key never changes at run time.
     */
    private final String key;

    AnalyticsAttribute(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the same string as getKey and value, so changing a constant's key changes what all
     * three report.
     */
    public String getValue() {
        return key;
    }

    public String value() {
        return key;
    }
}
