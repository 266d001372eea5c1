// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class Country {
    private String code;
    private String iconUrl;
    private String isdCode;
    private String mobileRegex;
    private String name;
    public String getCode() { return code; }
    public String getIconUrl() { return iconUrl; }
    public String getIsdCode() { return isdCode; }
    public String getMobileRegex() { return mobileRegex; }
    public String getName() { return name; }
}
