// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.user;

import java.util.HashMap;
import java.util.List;

public class UserResponse {
    private int actionCode;
    private UserResponse.UserDetails userDetails;
    private UserResponse.ValidateUserDetails validateUserDetails;
    public int getActionCode() { return actionCode; }
    public UserResponse.UserDetails getUserDetails() { return userDetails; }
    public UserResponse.ValidateUserDetails getValidateUserDetails() { return validateUserDetails; }
    public static class UserDetails {
        private String message;
        public String getMessage() { return message; }
    }
    public static class ValidateUserDetails {
        private String mobile;
        private String otpReferenceId;
        private String referenceKey;
        private String target;
        public String getMobile() { return mobile; }
        public String getOtpReferenceId() { return otpReferenceId; }
        public String getReferenceKey() { return referenceKey; }
        public String getTarget() { return target; }
    }
}
