// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class DeeplinkInfo {
    private String contentCode;
    private String contentType;
    private String partnerCode;
    public String getContentCode() { return contentCode; }
    public String getContentType() { return contentType; }
    public String getPartnerCode() { return partnerCode; }
}
