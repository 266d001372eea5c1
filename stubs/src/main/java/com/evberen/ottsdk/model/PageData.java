// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class PageData implements android.os.Parcelable {
    private Content content;
    private String paneType;
    private Section section;
    public Content getContent() { return content; }
    public String getPaneType() { return paneType; }
    public Section getSection() { return section; }
    public int describeContents() { return 0; }
    public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeString(new com.google.gson.Gson().toJson(this)); }
    public static final android.os.Parcelable.Creator<PageData> CREATOR = new android.os.Parcelable.Creator<PageData>() {
        public PageData createFromParcel(android.os.Parcel in) { return new com.google.gson.Gson().fromJson(in.readString(), PageData.class); }
        public PageData[] newArray(int size) { return new PageData[size]; }
    };
}
