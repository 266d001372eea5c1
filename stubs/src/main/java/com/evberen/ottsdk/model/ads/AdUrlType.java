// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.ads;

import java.util.HashMap;
import java.util.List;

public class AdUrlType {
    private AdUrlType.Position position;
    private String url;
    private String urlType;
    public AdUrlType.Position getPosition() { return position; }
    public String getUrl() { return url; }
    public String getUrlType() { return urlType; }
    public static class Position {
        private String interval;
        private String maxCount;
        private String offset;
        public String getInterval() { return interval; }
        public String getMaxCount() { return maxCount; }
        public String getOffset() { return offset; }
    }
}
