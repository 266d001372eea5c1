package app.epg;

import com.evberen.ottsdk.model.NetworkInfo;

/**
 * A channel entry shown in the guide. Start time and live state are the only values this interface
 * lets callers set.
 */
public interface ChannelInfo {

    String getChannelCode();

    void setStartTime(long startTime);

    String getLogo();

    String getName();

    String getLanguage();

    String getSubtitle();

    Boolean getFavourite();

    String getCategory();

    String getTargetId();

    String getDeeplink();

    String getContentType();

    String getImageUrl();

    long getStartTime();

    long getEndTime();

    boolean isLive();

    void setLive(boolean live);
    NetworkInfo getNetworkInfo();
    String getChannelId();

    String getPayType();

    /** The path the programme's template and dialog open. */
    String getTargetPath();

    /** The path that plays the programme itself (catch-up). */
    String getProgramPath();

    String getTemplateCode();

    /** "true" when the row shows a channel banner instead of programmes. */
    String getBannerFlag();

    boolean isRecordable();

    boolean isPast();
}
