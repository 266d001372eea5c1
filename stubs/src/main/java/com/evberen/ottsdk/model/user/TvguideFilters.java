// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.user;

import java.util.HashMap;
import java.util.List;

public class TvguideFilters {
    private String code;
    private String max_count;
    private Integer position = 0;
    private String title;
    private String user_state;
    public String getCode() { return code; }
    public String getMax_count() { return max_count; }
    public Integer getPosition() { return position; }
    public String getTitle() { return title; }
    public String getUser_state() { return user_state; }
}
