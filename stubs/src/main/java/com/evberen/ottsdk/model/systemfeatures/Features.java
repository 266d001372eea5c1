// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.systemfeatures;

import java.util.HashMap;
import java.util.List;

public class Features {
    private Features.EncryptApisList encryptApisList;
    private Features.Globalsettings globalsettings;
    private Features.OtpAuthentication otpAuthentication;
    private Features.Parentalcontrol parentalcontrol;
    private com.evberen.ottsdk.model.Passcode passcode;
    private Features.Userfields userfields;
    private Features.Userprofiles userprofiles;
    public Features.EncryptApisList getEncryptApisList() { return encryptApisList; }
    public Features.Globalsettings getGlobalsettings() { return globalsettings; }
    public Features.OtpAuthentication getOtpAuthentication() { return otpAuthentication; }
    public Features.Parentalcontrol getParentalcontrol() { return parentalcontrol; }
    public com.evberen.ottsdk.model.Passcode getPasscode() { return passcode; }
    public Features.Userfields getUserfields() { return userfields; }
    public Features.Userprofiles getUserprofiles() { return userprofiles; }
    public static class EncryptApisList {
        private Features.EncryptApisList.Fields fields;
        public Features.EncryptApisList.Fields getFields() { return fields; }
        public static class Fields {
            private String getOtp;
            private String resendOtp;
            private String signin;
            private String signup;
            private String stream;
            private String verifyOtp;
            public String getGetOtp() { return getOtp; }
            public String getResendOtp() { return resendOtp; }
            public String getSignin() { return signin; }
            public String getSignup() { return signup; }
            public String getStream() { return stream; }
            public String getVerifyOtp() { return verifyOtp; }
        }
    }
    public static class Globalsettings {
        private Features.Globalsettings.Fields fields;
        public Features.Globalsettings.Fields getFields() { return fields; }
        public static class Fields {
            private String isEmailSupported;
            private String isForgotPasswordSupported;
            private String isMobileSupported;
            private String signInPrimary;
            public String getIsEmailSupported() { return isEmailSupported; }
            public String getIsForgotPasswordSupported() { return isForgotPasswordSupported; }
            public String getIsMobileSupported() { return isMobileSupported; }
            public String getSignInPrimary() { return signInPrimary; }
        }
    }
    public static class OtpAuthentication {
        private Features.OtpAuthentication.Fields fields;
        public Features.OtpAuthentication.Fields getFields() { return fields; }
        public static class Fields {
            private String forgotPasswordIdentifierType;
            private String maxOtpResendAttempts;
            private String otpLength;
            private String otpResendTime;
            public String getForgotPasswordIdentifierType() { return forgotPasswordIdentifierType; }
            public String getMaxOtpResendAttempts() { return maxOtpResendAttempts; }
            public String getOtpLength() { return otpLength; }
            public String getOtpResendTime() { return otpResendTime; }
        }
    }
    public static class Parentalcontrol {
        private Features.Parentalcontrol.Fields fields;
        public Features.Parentalcontrol.Fields getFields() { return fields; }
        public static class Fields {
            private String pin_expiry_duration_in_sec_client;
            public String getPin_expiry_duration_in_sec_client() { return pin_expiry_duration_in_sec_client; }
        }
    }
    public static class Userfields {
        private Features.Userfields.Fields fields;
        public Features.Userfields.Fields getFields() { return fields; }
        public static class Fields {
            private String considerFromProfiles;
            public String getConsiderFromProfiles() { return considerFromProfiles; }
        }
    }
    public static class Userprofiles {
        private Features.Userprofiles.Fields fields;
        public Features.Userprofiles.Fields getFields() { return fields; }
        public static class Fields {
            private String isUserprofilesSupported;
            private String maxProfileLimit;
            public String getIsUserprofilesSupported() { return isUserprofilesSupported; }
            public String getMaxProfileLimit() { return maxProfileLimit; }
        }
    }
}
