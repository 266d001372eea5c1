// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class Target {
    private Target.PageAttributes pageAttributes;
    private String pageType;
    private String path;
    public Target.PageAttributes getPageAttributes() { return pageAttributes; }
    public void setPageAttributes(Target.PageAttributes pageAttributes) { this.pageAttributes = pageAttributes; }
    public String getPageType() { return pageType; }
    public void setPageType(String pageType) { this.pageType = pageType; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public static class PageAttributes {
        private String channelId;
        private String clevertapContentType;
        private String contentID;
        private String contentType;
        private String isDeeplinking;
        private String isLive;
        private String isTransactional;
        private String lImage;
        private String networkName;
        private String payType;
        private String remoteChannelId;
        private String startTime;
        public String getChannelId() { return channelId; }
        public String getClevertapContentType() { return clevertapContentType; }
        public String getContentID() { return contentID; }
        public String getContentType() { return contentType; }
        public void setContentType(String contentType) { this.contentType = contentType; }
        public String getIsDeeplinking() { return isDeeplinking; }
        public String getIsLive() { return isLive; }
        public String getIsTransactional() { return isTransactional; }
        public String getLImage() { return lImage; }
        public String getNetworkName() { return networkName; }
        public String getPayType() { return payType; }
        public String getRemoteChannelId() { return remoteChannelId; }
        public String getStartTime() { return startTime; }
        private String genre;
        private String subGenre;
        private String language;
        private String partnerName;
        private String channelName;
        private String tvShowName;
        private String seasonNumber;
        private String seasonName;
        private String episodeNumber;
        private String episodeName;
        private String releaseYear;
        private String railId;
        private String railName;
        private String trackingId;
        private String isFree;
        private String category;
        private String sourceCategory;
        public String getGenre() { return genre; }
        public String getSubGenre() { return subGenre; }
        public String getLanguage() { return language; }
        public String getPartnerName() { return partnerName; }
        public String getChannelName() { return channelName; }
        public String getTvShowName() { return tvShowName; }
        public String getSeasonNumber() { return seasonNumber; }
        public String getSeasonName() { return seasonName; }
        public String getEpisodeNumber() { return episodeNumber; }
        public String getEpisodeName() { return episodeName; }
        public String getReleaseYear() { return releaseYear; }
        public String getRailId() { return railId; }
        public String getRailName() { return railName; }
        public String getTrackingId() { return trackingId; }
        public String getIsFree() { return isFree; }
        public String getCategory() { return category; }
        public String getSourceCategory() { return sourceCategory; }
    }
}
