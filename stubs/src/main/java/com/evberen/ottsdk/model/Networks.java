// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class Networks {
    private String appPackage;
    private String bannerImageUrl;
    private String code;
    private Networks.CustomAttributes customAttributes;
    private String deeplinkInfo;
    private String iconUrl;
    private Integer id = 0;
    private Boolean isDeepLinking = false;
    private Boolean isFreeContentNetwork = false;
    private String name;
    public String getAppPackage() { return appPackage; }
    public String getBannerImageUrl() { return bannerImageUrl; }
    public String getCode() { return code; }
    public Networks.CustomAttributes getCustomAttributes() { return customAttributes; }
    public String getDeeplinkInfo() { return deeplinkInfo; }
    public String getIconUrl() { return iconUrl; }
    public Integer getId() { return id; }
    public Boolean getIsDeepLinking() { return isDeepLinking; }
    public Boolean getIsFreeContentNetwork() { return isFreeContentNetwork; }
    public String getName() { return name; }
    public static class CustomAttributes {
        private String partnerCode;
        public String getPartnerCode() { return partnerCode; }
    }
}
