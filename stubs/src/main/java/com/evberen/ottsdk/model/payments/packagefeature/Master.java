// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments.packagefeature;

import java.util.HashMap;
import java.util.List;

public class Master {
    private Master.Attributes attributes;
    private String name;
    private String packageType;
    public Master.Attributes getAttributes() { return attributes; }
    public String getName() { return name; }
    public String getPackageType() { return packageType; }
    public static class Attributes {
        private String headerText;
        private String iconPath;
        public String getHeaderText() { return headerText; }
        public String getIconPath() { return iconPath; }
    }
}
