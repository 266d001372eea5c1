// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class Tabs {
    private String code;
    private String title;
    public String getCode() { return code; }
    public String getTitle() { return title; }
    private Long startTime;
    private Long endTime;
    public Long getStartTime() { return startTime; }
    public Long getEndTime() { return endTime; }
    private String subtitle;
    public String getSubtitle() { return subtitle; }
}
