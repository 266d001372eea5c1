// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class ActivatePartnerSuccess {
    private String description;
    private String message;
    public String getDescription() { return description; }
    public String getMessage() { return message; }
}
