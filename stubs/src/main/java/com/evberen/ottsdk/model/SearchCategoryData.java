// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class SearchCategoryData {
    private Integer count = 0;
    private List<Card> data;
    private String displayName;
    private String sourceType;
    public Integer getCount() { return count; }
    public List<Card> getData() { return data; }
    public String getDisplayName() { return displayName; }
    public String getSourceType() { return sourceType; }
}
