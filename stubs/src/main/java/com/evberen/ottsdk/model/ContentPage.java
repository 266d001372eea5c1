// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class ContentPage implements android.os.Parcelable {
    private List<Banner> banners;
    private Error error;
    private List<Filter> filters;
    private PageButtons pageButtons;
    private List<PageData> pageData;
    private PageInfo pageInfo;
    private ContentPage.StreamStatus streamStatus;
    private ContentPage.TabsInfo tabsInfo;
    public List<Banner> getBanners() { return banners; }
    public void setBanners(List<Banner> banners) { this.banners = banners; }
    public Error getError() { return error; }
    public List<Filter> getFilters() { return filters; }
    public PageButtons getPageButtons() { return pageButtons; }
    public List<PageData> getPageData() { return pageData; }
    public PageInfo getPageInfo() { return pageInfo; }
    public ContentPage.StreamStatus getStreamStatus() { return streamStatus; }
    public ContentPage.TabsInfo getTabsInfo() { return tabsInfo; }
    public int describeContents() { return 0; }
    public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeString(new com.google.gson.Gson().toJson(this)); }
    public static final android.os.Parcelable.Creator<ContentPage> CREATOR = new android.os.Parcelable.Creator<ContentPage>() {
        public ContentPage createFromParcel(android.os.Parcel in) { return new com.google.gson.Gson().fromJson(in.readString(), ContentPage.class); }
        public ContentPage[] newArray(int size) { return new ContentPage[size]; }
    };
    public static class StreamStatus {
        private Long seekPositionInMillis = 0L;
        private Integer totalDurationInMillis = 0;
        public Long getSeekPositionInMillis() { return seekPositionInMillis; }
        public Integer getTotalDurationInMillis() { return totalDurationInMillis; }
    }
    public static class TabsInfo {
        private Boolean showTabs = false;
        private List<Tabs> tabs;
        public Boolean getShowTabs() { return showTabs; }
        public List<Tabs> getTabs() { return tabs; }
    }
}
