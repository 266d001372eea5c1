// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class Section {
    private Section.SectionControls sectionControls;
    private Section.SectionData sectionData;
    private Section.SectionInfo sectionInfo;
    public Section.SectionControls getSectionControls() { return sectionControls; }
    public Section.SectionData getSectionData() { return sectionData; }
    public void setSectionData(Section.SectionData sectionData) { this.sectionData = sectionData; }
    public Section.SectionInfo getSectionInfo() { return sectionInfo; }
    public static class SectionControls {
        private String viewAllTargetPath;
        private Boolean showViewAll = Boolean.FALSE;
        public String getViewAllTargetPath() { return viewAllTargetPath; }
        public Boolean getShowViewAll() { return showViewAll; }
    }
    public static class SectionData implements android.os.Parcelable {
        private List<Card> cards;
        private Boolean hasMoreData = false;
        private Integer lastIndex = 0;
        private String myRecoTrackingId;
        private String section;
        public List<Card> getCards() { return cards; }
        public Boolean getHasMoreData() { return hasMoreData; }
        public Integer getLastIndex() { return lastIndex; }
        public String getMyRecoTrackingId() { return myRecoTrackingId; }
        public String getSection() { return section; }
        public int describeContents() { return 0; }
        public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeString(new com.google.gson.Gson().toJson(this)); }
        public static final android.os.Parcelable.Creator<SectionData> CREATOR = new android.os.Parcelable.Creator<SectionData>() {
            public SectionData createFromParcel(android.os.Parcel in) { return new com.google.gson.Gson().fromJson(in.readString(), SectionData.class); }
            public SectionData[] newArray(int size) { return new SectionData[size]; }
        };
    }
    public static class SectionInfo {
        private String clevertapContentType;
        private String code;
        private String dataType;
        private String name;
        private String seasonType;
        private Section.SectionInfo.Params params;
        public String getClevertapContentType() { return clevertapContentType; }
        public String getCode() { return code; }
        public String getDataType() { return dataType; }
        public String getName() { return name; }
        public String getSeasonType() { return seasonType; }
        public Section.SectionInfo.Params getParams() { return params; }
        public static class Params {
            private Boolean hasDynamicName;
            public Boolean getHasDynamicName() { return hasDynamicName; }
        }
    }
}
