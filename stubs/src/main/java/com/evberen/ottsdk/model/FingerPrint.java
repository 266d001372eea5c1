// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class FingerPrint {
    private String code;
    private FingerPrint.Data data;
    public String getCode() { return code; }
    public FingerPrint.Data getData() { return data; }
    public static class Data {
        private String bgColor;
        private Integer durationShow = 0;
        private Integer frequency = 0;
        private Integer repeatShow = 0;
        private String textColor;
        public String getBgColor() { return bgColor; }
        public Integer getDurationShow() { return durationShow; }
        public Integer getFrequency() { return frequency; }
        public Integer getRepeatShow() { return repeatShow; }
        public String getTextColor() { return textColor; }
    }
}
