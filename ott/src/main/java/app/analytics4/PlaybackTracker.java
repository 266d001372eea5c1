/*
 * Turns numeric player states into analytics events and sends them to one shared listener, which
 * every sending path casts to PlayerViews. Callers update position, duration, seek bounds, bitrate
 * and audio track on the shared instance, then call setState. Each event carries a snapshot of
 * those fields built by createPlaybackParams or createAdParams. startAd and sendError send events
 * outside the state switch. sendError ends with release, which sends a playback-end event, stops
 * both scheduled executors and resets the playback fields.
 */
package app.analytics4;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import analytics.AnalyticsEvent;
import attributes.AnalyticsAttribute;
import analytics.PlayerViews;
import app.player2.HeartbeatScheduler;
import listeners.AnalyticsListener;

public final class PlaybackTracker {
    public static final PlaybackTracker instance = new PlaybackTracker();
    // State codes start at 1; 15 is idle
    public int state = 15;
    /**
     * The code passed to the previous setState call, stored as the raw code, not minus one;
     * setState reads it to drop a repeated pause.
     */
    public int lastState;
    /**
     * -1 marks position and duration as unset, and reset() puts them back to -1.
     */
    public Long position = -1L;
    public Long duration = -1L;
    /**
     * Seek bounds are sent only with SEEK events; they start at 0 here, but reset() sets them to
     * -1.
     */
    public Long seekFrom = 0L;
    public Long seekTo = 0L;
    public String contentId;
    public String adId;
    /**
     * Set by startAd; reset() clears neither these ad fields nor contentId and adId.
     */
    public boolean adStarted = false;
    public String adType = "0";
    public int bitRate = -1;
    public String audioTrackName = "-1";
    /**
     * Each sending path casts this to PlayerViews. setState and sendError use it without a null
     * check, so it must be set before they send anything.
     */
    public AnalyticsListener analytics;
    /**
     * Restores position, duration, seek bounds, state and audio track to their unset values, and
     * returns the same instance so calls can chain. bitRate, lastState and the ad and content
     * fields keep their values.
     */
    public PlaybackTracker reset() {
        position = -1L;
        duration = -1L;
        seekFrom = -1L;
        seekTo = -1L;
        state = 15;
        audioTrackName = "-1";
        return this;
    }

    /**
     * Uses the same state-minus-one switch as setState. For example, state 2 gives case 1, "Play
     * Started", and the idle code 15 gives case 14, which falls to "Idle". Codes 9, 10 and 13 all
     * read as "Pause".
     */
    public String getStateName() {
        switch (state - 1) {
            case 1:
                return "Play Started";
            case 2:
                return "Ad Started";
            case 3:
                return "Ad Skipped";
            case 4:
                return "Ad ended";
            case 5:
                return "Playing";
            case 6:
                return "Buffer Start";
            case 7:
                return "Buffer End";
            case 8:
            case 9:
            case 12:
                return "Pause";
            case 10:
                return "Resume";
            case 11:
                return "Seek";
            default:
                return "Idle";
        }
    }

    /**
     * Stores the new code first, sends at most one event chosen by state minus one, then records
     * the code as lastState. Codes with no case, such as 6 (case 5) or the idle 15, change state
     * without sending anything.
     */
    public void setState(int state) {
        this.state = state;
        AnalyticsListener analyticsListener;
        Map<String, String> eventParams;
        // The shift means state 2 sends PLAYBACK_STARTED and state 3 ADSTARTED. Codes 8 and 9 both
        // send BUFFER_END, 12 and 13 both send SEEK, and 14 sends PLAYERLOAD.
        switch (state - 1) {
            case 1:
                analyticsListener = analytics;
                eventParams = createPlaybackParams(position, -1L, -1L);
                ((PlayerViews) analyticsListener).trackEvent(AnalyticsEvent.PLAYBACK_STARTED, eventParams);
                break;
            case 2:
                analyticsListener = analytics;
                eventParams = createPlaybackParams(position, -1L, -1L);
                ((PlayerViews) analyticsListener).trackEvent(AnalyticsEvent.ADSTARTED, eventParams);
                break;
            case 3:
                analyticsListener = analytics;
                eventParams = createPlaybackParams(position, -1L, -1L);
                ((PlayerViews) analyticsListener).trackEvent(AnalyticsEvent.ADSKIPED, eventParams);
                break;
            case 4:
                analyticsListener = analytics;
                eventParams = createPlaybackParams(position, -1L, -1L);
                ((PlayerViews) analyticsListener).trackEvent(AnalyticsEvent.ADENDED, eventParams);
                break;
            case 6:
                analyticsListener = analytics;
                eventParams = createPlaybackParams(position, -1L, -1L);
                ((PlayerViews) analyticsListener).trackEvent(AnalyticsEvent.BUFFER_START, eventParams);
                break;
            case 7:
            case 8:
                analyticsListener = analytics;
                eventParams = createPlaybackParams(position, -1L, -1L);
                ((PlayerViews) analyticsListener).trackEvent(AnalyticsEvent.BUFFER_END, eventParams);
                break;
            case 9:
                // Code 10 is this pause code itself, so a second setState(10) in a row sends no
                // extra pause event; any other state in between re-arms it.
                if(lastState!=10) {
                analyticsListener = analytics;
                eventParams = createPlaybackParams(position, -1L, -1L);
                ((PlayerViews) analyticsListener).trackEvent(AnalyticsEvent.PLAYBACK_PAUSE, eventParams);
                }
                break;
            case 10:
                analyticsListener = analytics;
                eventParams = createPlaybackParams(position, -1L, -1L);
                ((PlayerViews) analyticsListener).trackEvent(AnalyticsEvent.PLAYBACK_RESUME, eventParams);
                break;
            // Only seek events carry seekFrom and seekTo; every other branch sends -1 for both
            // bounds.
            case 11:
            case 12:
                analyticsListener = analytics;
                eventParams = createPlaybackParams(position, seekFrom, seekTo);
                ((PlayerViews) analyticsListener).trackEvent(AnalyticsEvent.SEEK, eventParams);
                break;
            case 13:
                analyticsListener = analytics;
                eventParams = createPlaybackParams(position, -1L, -1L);
                ((PlayerViews) analyticsListener).trackEvent(AnalyticsEvent.PLAYERLOAD, eventParams);
                break;
            default:
                break;
        }
        // Recorded after the switch so the pause check compares against the previous call, not
        // this one.
        lastState = state;
    }

    /**
     * Sends the given position and ad type, the stored duration and the current time in
     * milliseconds; seek bounds, bitrate, message and audio track are all "-1".
     */
    public Map<String, String> createAdParams(long position,String type) {
        Map<String, String> eventParams = new LinkedHashMap<>();

        eventParams.put(AnalyticsAttribute.TIME_STAMP.getKey(), String.valueOf(System.currentTimeMillis()));
        eventParams.put(AnalyticsAttribute.PLAYER_POSITION.getKey(), String.valueOf(position));
        eventParams.put(AnalyticsAttribute.START_TIME_POSITION.getKey(), "-1");
        eventParams.put(AnalyticsAttribute.END_TIME_POSITION.getKey(), "-1");

        eventParams.put(AnalyticsAttribute.BIT_RATE.getKey(), "-1");
        eventParams.put(AnalyticsAttribute.AD_TYPE.getKey(), type);
        eventParams.put(AnalyticsAttribute.EVENT_MESSAGE.getKey(), "-1");
        eventParams.put(AnalyticsAttribute.VIDEO_LENGTH.getKey(), String.valueOf(duration));
        eventParams.put(AnalyticsAttribute.AUDIOTRACK_NAME.getKey(), "-1");
        return eventParams;
    }

    /**
     * Adds the current bitRate, audioTrackName and duration fields to the arguments; ad type and
     * message are always "-1". The position parameter shadows the field, so callers pass the field
     * in.
     */
    public Map<String, String> createPlaybackParams(long position, long seekFrom, long seekTo) {
        Map<String, String> eventParams = new LinkedHashMap<>();

        eventParams.put(AnalyticsAttribute.TIME_STAMP.getKey(), String.valueOf(System.currentTimeMillis()));
        eventParams.put(AnalyticsAttribute.PLAYER_POSITION.getKey(), String.valueOf(position));
        eventParams.put(AnalyticsAttribute.START_TIME_POSITION.getKey(), String.valueOf(seekFrom));
        eventParams.put(AnalyticsAttribute.END_TIME_POSITION.getKey(), String.valueOf(seekTo));
        eventParams.put(AnalyticsAttribute.AD_TYPE.getKey(),"-1");
        eventParams.put(AnalyticsAttribute.EVENT_MESSAGE.getKey(), "-1");
        eventParams.put(AnalyticsAttribute.BIT_RATE.getKey(), String.valueOf(bitRate));
        eventParams.put(AnalyticsAttribute.AUDIOTRACK_NAME.getKey(), audioTrackName);
        eventParams.put(AnalyticsAttribute.VIDEO_LENGTH.getKey(), String.valueOf(duration));
        return eventParams;
    }

    /**
     * Sends ADSTARTED only when a listener is set, but marks the ad as started and stores its type
     * either way.
     */
    public void startAd(String adtype)
    {
        AnalyticsListener analyticsListener;
        Map<String, String> eventParams;
        if (this.analytics != null) {
             analyticsListener = analytics;
            eventParams = createAdParams(position, adtype);
            ((PlayerViews) analyticsListener).trackEvent(AnalyticsEvent.ADSTARTED, eventParams);
        }
        adStarted = true;
        this.adType = adtype;
    }

    /**
     * Sends msg with position and duration and -1 for everything else. It then releases, so each
     * error is followed by a PLAYBACK_END event and a reset.
     */
    public void sendError(String msg) {
        Map<String, String> eventParams = new LinkedHashMap<>();

        eventParams.put(AnalyticsAttribute.TIME_STAMP.getKey(), String.valueOf(System.currentTimeMillis()));
        eventParams.put(AnalyticsAttribute.PLAYER_POSITION.getKey(), String.valueOf(position));
        eventParams.put(AnalyticsAttribute.START_TIME_POSITION.getKey(), "-1");
        eventParams.put(AnalyticsAttribute.END_TIME_POSITION.getKey(), "-1");
        eventParams.put(AnalyticsAttribute.BIT_RATE.getKey(), "-1");
        eventParams.put(AnalyticsAttribute.AD_TYPE.getKey(), "-1");
        eventParams.put(AnalyticsAttribute.EVENT_MESSAGE.getKey(), msg);
        eventParams.put(AnalyticsAttribute.VIDEO_LENGTH.getKey(), String.valueOf(duration));
        eventParams.put(AnalyticsAttribute.AUDIOTRACK_NAME.getKey(), "-1");
        ((PlayerViews) analytics).trackEvent(AnalyticsEvent.ERROR, eventParams);
        release();
    }

    /**
     * With a listener set, sends PLAYBACK_END, shuts down the heartbeat and PlayerViews executors
     * with shutdownNow, and drops the player reference; reset runs in every case.
     */
    public void release() {
        Map<String, String> eventParams;
        if (analytics != null) {
            eventParams = createPlaybackParams(position,-1,-1);
            PlayerViews playerViews = (PlayerViews) analytics;
            playerViews.trackEvent(AnalyticsEvent.PLAYBACK_END, eventParams);

            // Stop the heartbeat and the reporter's own executor
            HeartbeatScheduler heartbeatScheduler = playerViews.heartbeatScheduler;
            ScheduledExecutorService heartbeatExecutor = heartbeatScheduler.executor;
            if (heartbeatExecutor != null) {
                heartbeatExecutor.shutdownNow();
                // Nulling the executor and its task lets a later release find null and skip this
                // block.
                heartbeatScheduler.executor = null;
                heartbeatScheduler.scheduledTask = null;
            }
            playerViews.playerInstance = null;
            ScheduledExecutorService executor = playerViews.executor;
            if (executor != null) {
                executor.shutdownNow();
                playerViews.executor = null;
            }
        }
        reset();
    }
}
