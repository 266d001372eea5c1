// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class LocationInfo {
    private LocationInfo.IpInfo ipInfo;
    public LocationInfo.IpInfo getIpInfo() { return ipInfo; }
    public static class ClientInfo {
        private String description;
        private Integer updateType = 0;
        private String versionNumber;
        public String getDescription() { return description; }
        public Integer getUpdateType() { return updateType; }
        public String getVersionNumber() { return versionNumber; }
    }
    public static class IpInfo {
        private String city;
        private String country;
        private String countryCode;
        private String latitude;
        private String longitude;
        private String region;
        private String trueIP;
        public String getCity() { return city; }
        public String getCountry() { return country; }
        public String getCountryCode() { return countryCode; }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getRegion() { return region; }
        public String getTrueIP() { return trueIP; }
    }
}
