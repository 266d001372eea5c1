// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class PageInfo {
    private PageInfo.Attributes attributes;
    private String code;
    private String pageType;
    private String path;
    public PageInfo.Attributes getAttributes() { return attributes; }
    public String getCode() { return code; }
    public String getPageType() { return pageType; }
    public String getPath() { return path; }
    public static class Attributes {
        private String clevertapContentType;
        private String contentType;
        private String deeplinkInfo;
        private String endTime;
        private String episodeSeqNo;
        private String genre;
        private String isDeeplinking;
        private Boolean isLive = false;
        private String isRecorded;
        private String isRecordingAllowed;
        private String isTransactional;
        private String language;
        private String mediaContentType;
        private String networkCode;
        private String networkIcon;
        private String networkName;
        private String payType;
        private String recordingForm;
        private String seasonSeqNo;
        private String startTime;
        private String tvShowName;
        private String watchedPosition;
        public String getClevertapContentType() { return clevertapContentType; }
        public String getContentType() { return contentType; }
        public String getDeeplinkInfo() { return deeplinkInfo; }
        public String getEndTime() { return endTime; }
        public String getEpisodeSeqNo() { return episodeSeqNo; }
        public String getGenre() { return genre; }
        public String getIsDeeplinking() { return isDeeplinking; }
        public Boolean getIsLive() { return isLive; }
        public String getIsRecorded() { return isRecorded; }
        public String getIsRecordingAllowed() { return isRecordingAllowed; }
        public String getIsTransactional() { return isTransactional; }
        public String getLanguage() { return language; }
        public String getMediaContentType() { return mediaContentType; }
        public String getNetworkCode() { return networkCode; }
        public String getNetworkIcon() { return networkIcon; }
        public String getNetworkName() { return networkName; }
        public String getPayType() { return payType; }
        public String getRecordingForm() { return recordingForm; }
        public String getSeasonSeqNo() { return seasonSeqNo; }
        public String getStartTime() { return startTime; }
        public String getTvShowName() { return tvShowName; }
        public String getWatchedPosition() { return watchedPosition; }
        private Boolean subscribed;
        public Boolean getSubscribed() { return subscribed; }
    }
}
