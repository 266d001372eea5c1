// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments.packagefeature;

import java.util.HashMap;
import java.util.List;

public class Feature {
    private String code;
    private String dataType;
    private String description;
    private String name;
    public String getCode() { return code; }
    public String getDataType() { return dataType; }
    public String getDescription() { return description; }
    public String getName() { return name; }
}
