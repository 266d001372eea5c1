// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class SignUPWithPaymentResponse {
    private String freeTrailMessage;
    private SignUPWithPaymentResponse.LoginResponse loginResponse;
    private String message;
    private String subscriptionMessage;
    public String getFreeTrailMessage() { return freeTrailMessage; }
    public SignUPWithPaymentResponse.LoginResponse getLoginResponse() { return loginResponse; }
    public String getMessage() { return message; }
    public String getSubscriptionMessage() { return subscriptionMessage; }
    public static class LoginResponse {
        private String message;
        public String getMessage() { return message; }
    }
}
