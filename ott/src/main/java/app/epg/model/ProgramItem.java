/*
 * Holds one guide programme as plain public fields and exposes them through the ChannelInfo
 * interface, so code that reads channels can read programmes the same way. Each interface getter
 * returns one field, some of them a field with a different name, and five of them share
 * targetPath. Only startTime and live can be set through the interface; the other fields are
 * assigned directly.
 */
package app.epg.model;

import app.epg.ChannelInfo;

import com.evberen.ottsdk.model.NetworkInfo;

/**
 * One programme of a guide row, filled from the SDK's programme data. A placeholder covers a gap
 * with no programme. bannerFlag "true" makes the row show bannerUrl instead of programmes.
 */
public class ProgramItem implements ChannelInfo {
    public String title;
    public String subtitle;
    public String imageUrl;
    public String language;
    public String payType;
    public NetworkInfo networkInfo;
    public String targetPath;
    public String contentType;
    public String template;
    public String isLiveContent;
    public String bannerFlag;
    public String bannerUrl;
    public long startTime;
    public long endTime;
    public boolean recording;
    public boolean placeholder;
    public boolean live;

    @Override
    public String getChannelCode() {
        // Channel code, target id, deeplink, target path and programme path all return targetPath,
        // so setting it once fills all five.
        return targetPath;
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String getLogo() {
        // A caller asking ChannelInfo for a logo gets the bannerFlag string.
        return bannerFlag;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public Boolean getFavourite() {
        // The boolean placeholder is boxed here, so this never returns null, and a gap item
        // reports true.
        return placeholder;
    }

    @Override
    public String getCategory() {
        // Category read through the interface carries bannerUrl.
        return bannerUrl;
    }

    @Override
    public String getTargetId() {
        return targetPath;
    }

    @Override
    public String getDeeplink() {
        return targetPath;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public boolean isLive() {
        return live;
    }

    @Override
    public void setLive(boolean live) {
        this.live = live;
    }

    @Override
    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    @Override
    public String getChannelId() {
        // Channel id read through the interface is the isLiveContent string.
        return isLiveContent;
    }

    @Override
    public String getPayType() {
        return payType;
    }

    @Override
    public String getTargetPath() {
        return targetPath;
    }

    @Override
    public String getProgramPath() {
        return targetPath;
    }

    @Override
    public String getTemplateCode() {
        return template;
    }

    @Override
    public String getBannerFlag() {
        return bannerFlag;
    }

    @Override
    public boolean isRecordable() {
        return recording;
    }

    @Override
    public boolean isPast() {
        // endTime is compared as epoch milliseconds, so an item whose endTime was never set stays
        // at 0 and counts as past: 0 is less than the current time, giving true.
        return endTime < System.currentTimeMillis();
    }
}
