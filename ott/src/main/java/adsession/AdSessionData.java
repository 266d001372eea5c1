package adsession;

import java.util.Map;

/** The current playback session of the RH events agent: its id, client key, tags and bitrate. */
public class AdSessionData {
    public String sessionId;
    public String clientKey;
    public Map metadata;
    public int bitrate = -1;
}
