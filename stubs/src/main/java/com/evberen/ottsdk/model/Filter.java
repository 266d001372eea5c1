// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class Filter implements android.os.Parcelable {
    private List<Filter.FilterItem> filterItems;
    public List<Filter.FilterItem> getFilterItems() { return filterItems; }
    private String code;
    private Boolean multiSelectable = false;
    public String getCode() { return code; }
    public Boolean getMultiSelectable() { return multiSelectable; }
    public int describeContents() { return 0; }
    public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeString(new com.google.gson.Gson().toJson(this)); }
    public static final android.os.Parcelable.Creator<Filter> CREATOR = new android.os.Parcelable.Creator<Filter>() {
        public Filter createFromParcel(android.os.Parcel in) { return new com.google.gson.Gson().fromJson(in.readString(), Filter.class); }
        public Filter[] newArray(int size) { return new Filter[size]; }
    };
    public static class FilterItem {
        private String code;
        private String image;
        private String title;
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getImage() { return image; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
