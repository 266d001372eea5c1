// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class Menu implements android.os.Parcelable {
    private String clevertapContentType;
    private String code;
    private String description;
    private String displayText;
    private String iconImagePath;
    private String menuType;
    private Integer networkId = 0;
    private String targetPath;
    private String targetType;
    public String getClevertapContentType() { return clevertapContentType; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getDescription() { return description; }
    public String getDisplayText() { return displayText; }
    public void setDisplayText(String displayText) { this.displayText = displayText; }
    public String getIconImagePath() { return iconImagePath; }
    public String getMenuType() { return menuType; }
    public Integer getNetworkId() { return networkId; }
    public String getTargetPath() { return targetPath; }
    public void setTargetPath(String targetPath) { this.targetPath = targetPath; }
    public String getTargetType() { return targetType; }
    public int describeContents() { return 0; }
    public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeString(new com.google.gson.Gson().toJson(this)); }
    public static final android.os.Parcelable.Creator<Menu> CREATOR = new android.os.Parcelable.Creator<Menu>() {
        public Menu createFromParcel(android.os.Parcel in) { return new com.google.gson.Gson().fromJson(in.readString(), Menu.class); }
        public Menu[] newArray(int size) { return new Menu[size]; }
    };
}
