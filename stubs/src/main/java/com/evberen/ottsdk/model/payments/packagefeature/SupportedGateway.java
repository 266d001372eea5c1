// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments.packagefeature;

import java.util.HashMap;
import java.util.List;

public class SupportedGateway {
    private String code;
    public String getCode() { return code; }
}
