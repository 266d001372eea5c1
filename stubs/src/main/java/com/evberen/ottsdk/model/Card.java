// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class Card implements android.os.Parcelable {
    private String cardType;
    private Card.PosterDisplay display;
    private Card.Hover hover;
    private Card.Metadata metadata;
    private Target target;
    private String template;
    private List<NetworkInfo> mNetworkInfo;
    public String getCardType() { return cardType; }
    public Card.PosterDisplay getDisplay() { return display; }
    public Card.Hover getHover() { return hover; }
    public Card.Metadata getMetadata() { return metadata; }
    public Target getTarget() { return target; }
    public String getTemplate() { return template; }
    public List<NetworkInfo> getmNetworkInfo() { return mNetworkInfo; }
    public int describeContents() { return 0; }
    public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeString(new com.google.gson.Gson().toJson(this)); }
    public static final android.os.Parcelable.Creator<Card> CREATOR = new android.os.Parcelable.Creator<Card>() {
        public Card createFromParcel(android.os.Parcel in) { return new com.google.gson.Gson().fromJson(in.readString(), Card.class); }
        public Card[] newArray(int size) { return new Card[size]; }
    };
    public static class Hover {
        private List<Card.HoverElement> elements;
        public List<Card.HoverElement> getElements() { return elements; }
    }
    public static class HoverElement {
        private String key;
        private String value;
        public String getKey() { return key; }
        public String getValue() { return value; }
    }
    public static class KeyValue {
        private String value;
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }
    public static class Metadata {
        private Card.Metadata.ContentType contentType;
        private String id;
        private Card.KeyValue isUserFollowing;
        private Card.Metadata.IsUserLiked isUserLiked;
        private Card.Metadata.PayType payType;
        public Card.Metadata.ContentType getContentType() { return contentType; }
        public String getId() { return id; }
        public Card.KeyValue getIsUserFollowing() { return isUserFollowing; }
        public Card.Metadata.IsUserLiked getIsUserLiked() { return isUserLiked; }
        public Card.Metadata.PayType getPayType() { return payType; }
        public static class ContentType {
            private String value;
            public String getValue() { return value; }
        }
        public static class IsUserLiked {
            private String value;
            public String getValue() { return value; }
            public void setValue(String value) { this.value = value; }
        }
        public static class PayType {
            private String value;
            public String getValue() { return value; }
        }
    }
    public static class PosterDisplay {
        private String imageUrl;
        private String language;
        private List<Card.PosterDisplay.Marker> markers;
        private String parentIcon;
        private String parentName;
        private String partnerIcon;
        private String payType;
        private String subtitle1;
        private String subtitle4;
        private String subtitle6;
        private String title;
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getLanguage() { return language; }
        public List<Card.PosterDisplay.Marker> getMarkers() { return markers; }
        public String getParentIcon() { return parentIcon; }
        public String getParentName() { return parentName; }
        public String getPartnerIcon() { return partnerIcon; }
        public String getPayType() { return payType; }
        public String getSubtitle1() { return subtitle1; }
        public String getSubtitle4() { return subtitle4; }
        public String getSubtitle6() { return subtitle6; }
        public String getTitle() { return title; }
        public static class Marker {
            private String bgColor;
            private String markerType;
            private String textColor;
            private String value;
            public String getBgColor() { return bgColor; }
            public String getMarkerType() { return markerType; }
            public String getTextColor() { return textColor; }
            public String getValue() { return value; }
        }
    }
}
