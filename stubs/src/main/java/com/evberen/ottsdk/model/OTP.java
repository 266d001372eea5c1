// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class OTP {
    private String message;
    private String otpCodeMessage;
    private Integer referenceId = 0;
    private Boolean showOTPScreen = false;
    private String target;
    public String getMessage() { return message; }
    public String getOtpCodeMessage() { return otpCodeMessage; }
    public Integer getReferenceId() { return referenceId; }
    public Boolean getShowOTPScreen() { return showOTPScreen; }
    public String getTarget() { return target; }
}
