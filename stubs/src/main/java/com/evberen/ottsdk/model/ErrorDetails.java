// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class ErrorDetails {
    private String auth_token;
    private String description;
    private String maxSessionCount;
    private String referenceId;
    public String getAuth_token() { return auth_token; }
    public String getDescription() { return description; }
    public String getMaxSessionCount() { return maxSessionCount; }
    public String getReferenceId() { return referenceId; }
}
