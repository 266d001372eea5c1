package com.evberen.ott.utils;

import android.app.Activity;
import android.content.Context;

import app.analytics.AnalyticsClient;
import app.analytics.PlaybackMonitor;

import java.util.HashMap;

/**
 * Playback analytics of the player: the programme being played (static fields the player fills
 * in), and playback and ad events handed to the playback monitor, whose client reports them.
 */
public class ExoAnalyticsTracker {
    public static PlaybackMonitor monitor = PlaybackMonitor.INSTANCE;
    public static boolean monitorActive;
    public static boolean useExoPlayer;
    public static String analyticsId;
    public static String autoPlay;
    public static String channelId;
    public static String channelName;
    public static String programId;
    public static String programName;
    public static String seasonNumber;
    public static String episodeNumber;
    public static String subCategory;
    public static String genre;
    public static String language;
    public static String epgStartTime;
    public static String epgEndTime;
    public static String isPromotional;
    public static String metadataId;
    public static String vodStreamPosition;

    private static ExoAnalyticsTracker instance;

    public final Context context;
    public long seekStart = -1L;
    public long seekEnd = -1L;
    public long position = -1L;

    public ExoAnalyticsTracker(Activity activity) {
        this.context = activity;
        AnalyticsClient client = new AnalyticsClient(activity, monitor);
        // the client reads the playback's attributes from params (null would throw in every event): the
        // session's, once the player has set them, else none yet (each is then sent as "-1")
        client.params = analyticsSession != null && analyticsSession.attributes != null ? analyticsSession.attributes : new HashMap();
        monitor.listener = client;
    }

    /** The tracker of the current playback, or null when none has been created. */
    public static ExoAnalyticsTracker getInstance() {
        return instance;
    }

    public static ExoAnalyticsTracker getInstance(Activity activity) {
        if (instance == null) {
            instance = new ExoAnalyticsTracker(activity);
        }
        return instance;
    }

    /** Starts tracking a new playback in the given activity. */
    public static ExoAnalyticsTracker create(Activity activity) {
        instance = new ExoAnalyticsTracker(activity);
        return instance;
    }

    public static PlaybackMonitor getMonitor() {
        return monitor;
    }

    /** The player has loaded the stream. */
    public void start() {
        monitorActive = true;
        monitor.setState(9);
    }

    /** Reports a player state with this tracker's position and seek range. */
    public void setState(int state) {
        monitor.position = position;
        monitor.seekStart = seekStart;
        monitor.seekEnd = seekEnd;
        monitor.setState(state);
    }

    public void setDuration(long duration) {
        monitor.duration = duration;
    }

    public void setBitRate(int bitRate) {
        monitor.bitRate = bitRate;
    }

    public void onAdStarted(String adType) {
        monitor.startAd(adType);
    }

    public void onAdCompleted(String adType) {
        endAd(adType, "completed");
    }

    public void onAdSkipped(String adType) {
        endAd(adType, "skipped");
    }

    public void onAdEndedByUser(String adType) {
        endAd(adType, "ended by user");
    }

    public void onAdPaused() {
        AppLogger.log("ExoAnalytics", "ad paused: " + monitor.adType);
    }

    public void trackAdClicked(String eventName) {
        AppLogger.log("ExoAnalytics", "ad clicked: " + eventName);
    }

    private void endAd(String adType, String how) {
        monitor.adStarted = false;
        monitor.adType = adType;
        AppLogger.log("ExoAnalytics", "ad " + how + ": " + adType);
    }

    /** Ends the playback's tracking; the next playback creates a new tracker. */
    public void release() {
        monitorActive = false;
        monitor.endPlayback();
        instance = null;
    }

    /** The player of the current playback, shared by the analytics sessions. */
    public static final analyticssession.PlayerInfo playerInfo = new analyticssession.PlayerInfo();

    public static analyticssession.PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public static analyticssession.AnalyticsSession analyticsSession;

    public static void initSession(android.content.Context context) {
        analyticsSession = new analyticssession.AnalyticsSession(context);
    }

    public static analyticssession.AnalyticsSession getSession() {
        return analyticsSession;
    }
}
