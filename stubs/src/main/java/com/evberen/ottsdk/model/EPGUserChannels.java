// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class EPGUserChannels {
    private List<EPGUserChannels.ChannelData> data;
    private List<Tabs> tabs;
    public List<EPGUserChannels.ChannelData> getData() { return data; }
    public List<Tabs> getTabs() { return tabs; }
    public static class ChannelData {
        private EPGUserChannels.ChannelData.Display display;
        private Integer id = 0;
        private EPGUserChannels.ChannelData.Metadata metadata;
        private Target target;
        public EPGUserChannels.ChannelData.Display getDisplay() { return display; }
        public Integer getId() { return id; }
        public EPGUserChannels.ChannelData.Metadata getMetadata() { return metadata; }
        public Target getTarget() { return target; }
        public static class Display {
            private String imageUrl;
            private String loadingImageUrl;
            private String subtitle3;
            private String title;
            public String getImageUrl() { return imageUrl; }
            public String getLoadingImageUrl() { return loadingImageUrl; }
            public String getSubtitle3() { return subtitle3; }
            public String getTitle() { return title; }
        }
        public static class Metadata {
            private String isChannelBanner;
            public String getIsChannelBanner() { return isChannelBanner; }
        }
    }
}
