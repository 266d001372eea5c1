// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.stream;

import java.util.HashMap;
import java.util.List;

public class AnalyticsInfo {
    private String contentType;
    private String customData;
    private String dataKey;
    private String dataType;
    private String packageType;
    public String getContentType() { return contentType; }
    public String getCustomData() { return customData; }
    public String getDataKey() { return dataKey; }
    public String getDataType() { return dataType; }
    public String getPackageType() { return packageType; }
}
