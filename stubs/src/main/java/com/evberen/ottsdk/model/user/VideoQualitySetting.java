// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.user;

import java.util.HashMap;
import java.util.List;

public class VideoQualitySetting {
    private String code;
    private String displayTitle;
    private Integer maxBitRate = 0;
    private Integer minBitRate = 0;
    public String getCode() { return code; }
    public String getDisplayTitle() { return displayTitle; }
    public Integer getMaxBitRate() { return maxBitRate; }
    public Integer getMinBitRate() { return minBitRate; }
}
