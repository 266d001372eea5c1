// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.user;

import java.util.HashMap;
import java.util.List;

public class ActiveStreamSessions {
    private String deviceName;
    private String deviceSubtype;
    private String streamPollKey;
    public String getDeviceName() { return deviceName; }
    public String getDeviceSubtype() { return deviceSubtype; }
    public String getStreamPollKey() { return streamPollKey; }
}
