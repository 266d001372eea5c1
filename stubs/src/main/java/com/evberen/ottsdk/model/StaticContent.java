// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class StaticContent {
    public static class SearchStaticMenus {
        private String code;
        private String displayName;
        public String getCode() { return code; }
        public String getDisplayName() { return displayName; }
    }
}
