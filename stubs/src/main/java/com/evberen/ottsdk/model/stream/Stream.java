// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.stream;

import java.util.HashMap;
import java.util.List;

public class Stream {
    private Stream.Attributes attributes;
    private Stream.CloseCaptions closeCaptions;
    private Stream.StreamParams params;
    private Stream.StreamKeys streamKeys;
    private String streamType;
    private String thumbnailSeekPreview;
    private String url;
    public Stream.Attributes getAttributes() { return attributes; }
    public Stream.CloseCaptions getCloseCaptions() { return closeCaptions; }
    public Stream.StreamParams getParams() { return params; }
    public Stream.StreamKeys getStreamKeys() { return streamKeys; }
    public String getStreamType() { return streamType; }
    public String getThumbnailSeekPreview() { return thumbnailSeekPreview; }
    public String getUrl() { return url; }
    public static class Attributes {
        private String partnerCode;
        public String getPartnerCode() { return partnerCode; }
    }
    public static class CloseCaptions {
        private List<Stream.CcList> ccList;
        private String defaultLang;
        public List<Stream.CcList> getCcList() { return ccList; }
        public String getDefaultLang() { return defaultLang; }
    }
    public static class StreamKeys {
        private String licenseKey;
        public String getLicenseKey() { return licenseKey; }
    }
    public static class CcList {
        private String filePath;
        private String fileType;
        private String language;
        public String getFilePath() { return filePath; }
        public String getFileType() { return fileType; }
        public String getLanguage() { return language; }
    }
    public static class StreamParams {
        private String daiAssetKey;
        private String quality;
        private String sessionid;
        private Boolean ssaiEnabled = false;
        private String token;
        public String getDaiAssetKey() { return daiAssetKey; }
        public String getQuality() { return quality; }
        public String getSessionid() { return sessionid; }
        public Boolean getSsaiEnabled() { return ssaiEnabled; }
        public String getToken() { return token; }
    }
}
