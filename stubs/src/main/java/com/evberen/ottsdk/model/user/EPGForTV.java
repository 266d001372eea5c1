// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.user;

import java.util.HashMap;
import java.util.List;

public class EPGForTV {
    private List<EPGForTV.EPGData> data;
    public List<EPGForTV.EPGData> getData() { return data; }
    public static class EPGChannel {
        private EPGForTV.PosterDisplayChannel display;
        private EPGForTV.EPGChannel.Metadata metadata;
        private com.evberen.ottsdk.model.Target target;
        public EPGForTV.PosterDisplayChannel getDisplay() { return display; }
        public EPGForTV.EPGChannel.Metadata getMetadata() { return metadata; }
        public com.evberen.ottsdk.model.Target getTarget() { return target; }
        public static class Metadata {
            private EPGForTV.EPGChannel.Metadata.Id id;
            public EPGForTV.EPGChannel.Metadata.Id getId() { return id; }
            public static class Id {
                private String value;
                public String getValue() { return value; }
            }
        }
    }
    public static class EPGData {
        private EPGForTV.EPGChannel channel;
        private List<EPGForTV.EPGProgram> programs;
        public EPGForTV.EPGChannel getChannel() { return channel; }
        public List<EPGForTV.EPGProgram> getPrograms() { return programs; }
    }
    public static class EPGProgram {
        private EPGForTV.PosterDisplay display;
        private com.evberen.ottsdk.model.Target target;
        private String template;
        private List<com.evberen.ottsdk.model.NetworkInfo> mNetworkInfo;
        public EPGForTV.PosterDisplay getDisplay() { return display; }
        public com.evberen.ottsdk.model.Target getTarget() { return target; }
        public String getTemplate() { return template; }
        public List<com.evberen.ottsdk.model.NetworkInfo> getmNetworkInfo() { return mNetworkInfo; }
    }
    public static class EPGTab {
        private String endTime;
        private String isSelected;
        private Long startTime = 0L;
        private String subtitle;
        private String title;
        public String getEndTime() { return endTime; }
        public String getIsSelected() { return isSelected; }
        public Long getStartTime() { return startTime; }
        public String getSubtitle() { return subtitle; }
        public String getTitle() { return title; }
    }
    public static class PosterDisplay {
        private String imageUrl;
        private String language;
        private List<EPGForTV.PosterDisplay.Marker> markers;
        private String payType;
        private String subtitle5;
        private String title;
        public String getImageUrl() { return imageUrl; }
        public String getLanguage() { return language; }
        public List<EPGForTV.PosterDisplay.Marker> getMarkers() { return markers; }
        public String getPayType() { return payType; }
        public String getSubtitle5() { return subtitle5; }
        public String getTitle() { return title; }
        public static class Marker {
            private String markerType;
            private String value;
            public String getMarkerType() { return markerType; }
            public String getValue() { return value; }
        }
    }
    public static class PosterDisplayChannel {
        private String imageUrl;
        private String title;
        public String getImageUrl() { return imageUrl; }
        public String getTitle() { return title; }
    }
}
