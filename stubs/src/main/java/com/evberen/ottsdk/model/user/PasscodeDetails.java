// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.user;

import java.util.HashMap;
import java.util.List;

public class PasscodeDetails {
    private String backgroundImage;
    private PasscodeDetails.Browser browser;
    private String buttonText;
    private String getNewCodeLimit;
    private PasscodeDetails.Mobile mobile;
    private PasscodeDetails.QrCode qrCode;
    public String getBackgroundImage() { return backgroundImage; }
    public PasscodeDetails.Browser getBrowser() { return browser; }
    public String getButtonText() { return buttonText; }
    public String getGetNewCodeLimit() { return getNewCodeLimit; }
    public PasscodeDetails.Mobile getMobile() { return mobile; }
    public PasscodeDetails.QrCode getQrCode() { return qrCode; }
    public static class Browser {
        private String imageUrl;
        private List<String> subTitle;
        private String subTitle1;
        private String subTitle2;
        private String title;
        public String getImageUrl() { return imageUrl; }
        public List<String> getSubTitle() { return subTitle; }
        public String getSubTitle1() { return subTitle1; }
        public String getSubTitle2() { return subTitle2; }
        public String getTitle() { return title; }
    }
    public static class Mobile {
        private String imageUrl;
        private List<String> subTitle;
        private String title;
        public String getImageUrl() { return imageUrl; }
        public List<String> getSubTitle() { return subTitle; }
        public String getTitle() { return title; }
    }
    public static class QrCode {
        private String title;
        public String getTitle() { return title; }
    }
}
