package com.evberen.ott.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * What the user last clicked, kept for the analytics events that navigation sends: the click
 * source, the rail name, the parameters of the next event and the parameters common to all.
 */
public class ClickEventData {
    private static ClickEventData instance;

    public String clickSource;
    public String railName;
    private final HashMap eventParams = new HashMap();
    private final HashMap commonParams = new HashMap();

    public static ClickEventData getInstance() {
        if (instance == null) {
            instance = new ClickEventData();
        }
        return instance;
    }

    /** The next event's parameters, with the given ones added when not null. */
    public HashMap getEventParams(Map extra) {
        if (extra != null) {
            eventParams.putAll(extra);
        }
        return eventParams;
    }

    public HashMap getCommonParams() {
        return commonParams;
    }

    public void putValue(String key, Object value) {
        eventParams.put(key, value);
    }
}
