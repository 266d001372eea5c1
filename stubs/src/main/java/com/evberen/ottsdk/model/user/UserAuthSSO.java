// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.user;

import java.util.HashMap;
import java.util.List;

public class UserAuthSSO implements android.os.Parcelable {
    private UserAuthSSO.ContentInfo contentInfo;
    public UserAuthSSO.ContentInfo getContentInfo() { return contentInfo; }
    public int describeContents() { return 0; }
    public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeString(new com.google.gson.Gson().toJson(this)); }
    public static final android.os.Parcelable.Creator<UserAuthSSO> CREATOR = new android.os.Parcelable.Creator<UserAuthSSO>() {
        public UserAuthSSO createFromParcel(android.os.Parcel in) { return new com.google.gson.Gson().fromJson(in.readString(), UserAuthSSO.class); }
        public UserAuthSSO[] newArray(int size) { return new UserAuthSSO[size]; }
    };
    public static class ContentInfo {
        private UserAuthSSO.ContentInfo.NetworkInfo networkInfo;
        private String path;
        private String payType;
        private String subscribed;
        public UserAuthSSO.ContentInfo.NetworkInfo getNetworkInfo() { return networkInfo; }
        public String getPath() { return path; }
        public String getPayType() { return payType; }
        public String isSubscribed() { return subscribed; }
        public static class NetworkInfo {
            private String appPackage;
            private com.evberen.ottsdk.model.DeeplinkInfo deeplinkInfo;
            public String getAppPackage() { return appPackage; }
            public com.evberen.ottsdk.model.DeeplinkInfo getDeeplinkInfo() { return deeplinkInfo; }
        }
    }
}
