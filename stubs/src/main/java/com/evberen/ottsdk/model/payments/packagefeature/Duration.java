// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments.packagefeature;

import java.util.HashMap;
import java.util.List;

public class Duration implements android.os.Parcelable {
    private String code;
    private String timeFieldName;
    private String timeUnits;
    private String title;
    public String getCode() { return code; }
    public String getTimeFieldName() { return timeFieldName; }
    public String getTimeUnits() { return timeUnits; }
    public String getTitle() { return title; }
    public int describeContents() { return 0; }
    public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeString(new com.google.gson.Gson().toJson(this)); }
    public static final android.os.Parcelable.Creator<Duration> CREATOR = new android.os.Parcelable.Creator<Duration>() {
        public Duration createFromParcel(android.os.Parcel in) { return new com.google.gson.Gson().fromJson(in.readString(), Duration.class); }
        public Duration[] newArray(int size) { return new Duration[size]; }
    };
}
