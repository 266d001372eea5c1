// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class Passcode {
    private Passcode.Fields fields;
    private String passcode;
    public Passcode.Fields getFields() { return fields; }
    public String getPasscode() { return passcode; }
    public static class Fields {
        private Integer expiry_duration = 0;
        private Boolean is_enabled = false;
        private Integer length = 0;
        private Integer pull_interval = 0;
        public Integer getExpiry_duration() { return expiry_duration; }
        public Boolean getIs_enabled() { return is_enabled; }
        public Integer getLength() { return length; }
        public Integer getPull_interval() { return pull_interval; }
    }
}
