// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class PartnerList implements android.os.Parcelable {
    public int describeContents() { return 0; }
    public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeString(new com.google.gson.Gson().toJson(this)); }
    public static final android.os.Parcelable.Creator<PartnerList> CREATOR = new android.os.Parcelable.Creator<PartnerList>() {
        public PartnerList createFromParcel(android.os.Parcel in) { return new com.google.gson.Gson().fromJson(in.readString(), PartnerList.class); }
        public PartnerList[] newArray(int size) { return new PartnerList[size]; }
    };
}
