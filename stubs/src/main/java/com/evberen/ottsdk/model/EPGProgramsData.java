// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class EPGProgramsData {
    private List<EPGProgramsData.ProgramData> data;
    public List<EPGProgramsData.ProgramData> getData() { return data; }
    public static class EndTime {
        private String value;
        public String getValue() { return value; }
    }
    public static class Program {
        private EPGProgramsData.ProgramDisplay display;
        private String id;
        private EPGProgramsData.Program.Metadata metadata;
        private EPGProgramsData.ProgramTarget target;
        private String template;
        public EPGProgramsData.ProgramDisplay getDisplay() { return display; }
        public String getId() { return id; }
        public EPGProgramsData.Program.Metadata getMetadata() { return metadata; }
        public EPGProgramsData.ProgramTarget getTarget() { return target; }
        public String getTemplate() { return template; }
        public static class Metadata {
            private String isChannelBanner;
            public String getIsChannelBanner() { return isChannelBanner; }
        }
    }
    public static class ProgramData {
        private List<Banner> banners;
        private String channelId;
        private List<EPGProgramsData.Program> programs;
        public List<Banner> getBanners() { return banners; }
        public String getChannelId() { return channelId; }
        public List<EPGProgramsData.Program> getPrograms() { return programs; }
    }
    public static class ProgramDisplay {
        private String imageUrl;
        private EPGProgramsData.ProgramMarkers markers;
        private String title;
        public String getImageUrl() { return imageUrl; }
        public EPGProgramsData.ProgramMarkers getMarkers() { return markers; }
        public String getTitle() { return title; }
    }
    public static class ProgramMarkers {
        private EPGProgramsData.EndTime endTime;
        private EPGProgramsData.StartTime startTime;
        public EPGProgramsData.EndTime getEndTime() { return endTime; }
        public EPGProgramsData.StartTime getStartTime() { return startTime; }
    }
    public static class ProgramPageAttributes {
        private String contentType;
        public String getContentType() { return contentType; }
        private String startTime;
        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
    }
    public static class ProgramTarget {
        private EPGProgramsData.ProgramPageAttributes pageAttributes;
        private String path;
        public EPGProgramsData.ProgramPageAttributes getPageAttributes() { return pageAttributes; }
        public String getPath() { return path; }
    }
    public static class StartTime {
        private String value;
        public String getValue() { return value; }
    }
}
