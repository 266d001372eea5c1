// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments.packagefeature;

import java.util.HashMap;
import java.util.List;

public class Duration {
    private String code;
    private String timeFieldName;
    private String timeUnits;
    private String title;
    public String getCode() { return code; }
    public String getTimeFieldName() { return timeFieldName; }
    public String getTimeUnits() { return timeUnits; }
    public String getTitle() { return title; }
}
