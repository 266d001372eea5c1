// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.stream;

import java.util.HashMap;
import java.util.List;

public class StreamResponse {
    private AnalyticsInfo analyticsInfo;
    private StreamResponse.PageAttributes pageAttributes;
    private StreamResponse.StreamStatus streamStatus;
    private List<Stream> streams;
    public AnalyticsInfo getAnalyticsInfo() { return analyticsInfo; }
    public StreamResponse.PageAttributes getPageAttributes() { return pageAttributes; }
    public StreamResponse.StreamStatus getStreamStatus() { return streamStatus; }
    public List<Stream> getStreams() { return streams; }
    private SessionInfo sessionInfo;
    public SessionInfo getSessionInfo() { return sessionInfo; }
    public static class StreamStatus {
        private Long seekPositionInMillis = 0L;
        public Long getSeekPositionInMillis() { return seekPositionInMillis; }
    }
    public static class PageAttributes {
        private String assetId;
        private String contentType;
        private String creditsDuration;
        private String creditsStartTime;
        private String genre;
        private String genreCode;
        private String introEndTime;
        private String introLabel;
        private String introStartTime;
        private String language;
        private String languageCode;
        private String tvShowId;
        private String tvShowName;
        public String getAssetId() { return assetId; }
        public String getContentType() { return contentType; }
        public String getCreditsDuration() { return creditsDuration; }
        public String getCreditsStartTime() { return creditsStartTime; }
        public String getGenre() { return genre; }
        public String getGenreCode() { return genreCode; }
        public String getIntroEndTime() { return introEndTime; }
        public String getIntroLabel() { return introLabel; }
        public String getIntroStartTime() { return introStartTime; }
        public String getLanguage() { return language; }
        public String getLanguageCode() { return languageCode; }
        public String getTvShowId() { return tvShowId; }
        public String getTvShowName() { return tvShowName; }
    }
    public static class SessionInfo {
        private Integer pollIntervalInMillis = 0;
        private String streamPollKey;
        public Integer getPollIntervalInMillis() { return pollIntervalInMillis; }
        public String getStreamPollKey() { return streamPollKey; }
    }
}
