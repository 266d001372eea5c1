// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments;

import java.util.HashMap;
import java.util.List;

public class RedeemStatus {
    private String status;
    private String message;
    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
