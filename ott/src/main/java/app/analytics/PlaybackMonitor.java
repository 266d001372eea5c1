/*
 * Tracks the current playback state (position, duration, seek range, bit rate, ad flags and a
 * numeric state code) and turns state changes, ad starts and errors into parameter maps passed to
 * the listener's `sendEvent`. Unknown numeric fields use -1, which the maps send as "-1".
 * `endPlayback` closes a session: it sends `PLAYBACK_END`, stops the shared counter executor,
 * clears the client's play session key and scheduler, and resets the fields. `reportError` sends
 * an error and then runs `endPlayback`. A shared instance is created in the static initializer.
 */
package app.analytics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;


import api.EventSink;

import tracking.EventState;

import analytics.AnalyticsEvent;
import attributes.AnalyticsAttribute;

public final class PlaybackMonitor {
    public String contentId;
    public String contentUrl;
    public Long duration;
    public int bitRate;
    public int state;
    public int previousState;
    public Long position;
    public Long seekStart;
    public Long seekEnd;
    public boolean adStarted;
    public String adType;
    /**
     * Every send casts this to `AnalyticsClient`. `startAd` and `endPlayback` skip sending when it
     * is null, but `setState` and `reportError` call it directly.
     */
    public EventSink listener;
    
    public static final PlaybackMonitor INSTANCE;
    
    /**
     * Builds the ad-start map: the position and ad type are filled, and the seek range, bit rate
     * and message are "-1". The video length is the current duration, "-1" after `reset`.
     */
    public Map buildAdStartParams(final long n, final String adType) {
        final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put(AnalyticsAttribute.TIME_STAMP.value(), String.valueOf(System.currentTimeMillis()));
        map.put(AnalyticsAttribute.PLAYER_POSITION.value(), String.valueOf(n));
        map.put(AnalyticsAttribute.START_TIME_POSITION.value(), "-1");
        map.put(AnalyticsAttribute.END_TIME_POSITION.value(), "-1");
        map.put(AnalyticsAttribute.BIT_RATE.value(), "-1");
        map.put(AnalyticsAttribute.AD_TYPE.value(), adType);
        map.put(AnalyticsAttribute.EVENT_MESSAGE.value(), "-1");
        map.put(AnalyticsAttribute.VIDEO_LENGTH.value(), String.valueOf(this.duration));
        return map;
    }
    
    /**
     * `n2` and `n3` are the seek start and end; callers pass -1 for them on every event except a
     * seek.
     */
    public Map buildPositionParams(final long n, final long n2, final long n3) {
        final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put(AnalyticsAttribute.TIME_STAMP.value(), String.valueOf(System.currentTimeMillis()));
        map.put(AnalyticsAttribute.PLAYER_POSITION.value(), String.valueOf(n));
        map.put(AnalyticsAttribute.START_TIME_POSITION.value(), String.valueOf(n2));
        map.put(AnalyticsAttribute.END_TIME_POSITION.value(), String.valueOf(n3));
        map.put(AnalyticsAttribute.AD_TYPE.value(), "-1");
        map.put(AnalyticsAttribute.EVENT_MESSAGE.value(), "-1");
        map.put(AnalyticsAttribute.BIT_RATE.value(), String.valueOf(this.bitRate));
        map.put(AnalyticsAttribute.VIDEO_LENGTH.value(), String.valueOf(this.duration));
        return map;
    }
    
    /**
     * The ad is recorded as started even when no listener is set.
     */
    public void startAd(final String s) {
        if (this.listener != null) {
            ((AnalyticsClient) this.listener).sendEvent(AnalyticsEvent.ADSTARTED, this.buildAdStartParams(this.position, s));
        }
        this.adStarted = true;
        this.adType = s;
    }
    
    /**
     * `PLAYBACK_END` is sent before `playSessionKey` is cleared, because `sendEvent` queues only
     * while the key is set. Nulling the counter makes the next session's counter start again from
     * a new `AtomicInteger`.
     */
    public void endPlayback() {
        if (this.listener != null) {
            final Map params = this.buildPositionParams(this.position, -1L, -1L);
            final AnalyticsClient client = (AnalyticsClient) this.listener;
            client.sendEvent(AnalyticsEvent.PLAYBACK_END, params);
            final EventState eventState = client.eventState;
            final ScheduledExecutorService counterExecutor = eventState.executor;
            if (counterExecutor != null) {
                counterExecutor.shutdownNow();
                eventState.executor = null;
                eventState.eventCounter = null;
            }
            client.playSessionKey = null;
            final ScheduledExecutorService scheduler = client.scheduler;
            if (scheduler != null) {
                scheduler.shutdownNow();
                client.scheduler = null;
            }
        }
        // `reset` runs whether or not a listener exists.
        this.reset();
    }
    
    /**
     * Only position, duration, seek range and state are reset; bit rate, ad fields and
     * `previousState` keep their values.
     */
    public PlaybackMonitor reset() {
        this.position = -1L;
        this.duration = -1L;
        this.seekStart = -1L;
        this.seekEnd = -1L;
        this.state = 10;
        return this;
    }
    
    public void reportError(final String s) {
        final EventSink listener = this.listener;
        // Needs a non-null listener and position, since the position is unboxed and the listener
        // is called without a check.
        final long position = this.position;
        final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put(AnalyticsAttribute.TIME_STAMP.value(), String.valueOf(System.currentTimeMillis()));
        map.put(AnalyticsAttribute.PLAYER_POSITION.value(), String.valueOf(position));
        map.put(AnalyticsAttribute.START_TIME_POSITION.value(), "-1");
        map.put(AnalyticsAttribute.END_TIME_POSITION.value(), "-1");
        map.put(AnalyticsAttribute.BIT_RATE.value(), "-1");
        map.put(AnalyticsAttribute.AD_TYPE.value(), "-1");
        map.put(AnalyticsAttribute.EVENT_MESSAGE.value(), s);
        map.put(AnalyticsAttribute.VIDEO_LENGTH.value(), String.valueOf(this.duration));
        ((AnalyticsClient) listener).sendEvent(AnalyticsEvent.ERROR, map);
        // An error therefore produces two events, `ERROR` followed by `PLAYBACK_END`.
        this.endPlayback();
    }
    
    /**
     * The state is stored before the zero check. The switch uses `state - 1`, so `setState(2)`
     * sends `PLAYBACK_STARTED`, 4 and 5 send `BUFFER_START`/`BUFFER_END`, 6 sends pause, 7 sends
     * resume, 8 sends a seek with the stored range and 9 sends `PLAYERLOAD`. Any other value sends
     * nothing.
     */
    public void setState(final int state) {
        this.state = state;
        // 0 is not a valid state value
        if (state == 0) {
            throw new NullPointerException();
        }
        switch (state - 1) {
            case 1: {
                ((AnalyticsClient) this.listener).sendEvent(AnalyticsEvent.PLAYBACK_STARTED, this.buildPositionParams(this.position, -1L, -1L));
                break;
            }
            case 3: {
                ((AnalyticsClient) this.listener).sendEvent(AnalyticsEvent.BUFFER_START, this.buildPositionParams(this.position, -1L, -1L));
                break;
            }
            case 4: {
                ((AnalyticsClient) this.listener).sendEvent(AnalyticsEvent.BUFFER_END, this.buildPositionParams(this.position, -1L, -1L));
                break;
            }
            case 5: {
                // A repeated pause is not reported: `setState(6)` twice in a row sends one
                // `PLAYBACK_PAUSE`.
                if (this.previousState != 6) {
                    ((AnalyticsClient) this.listener).sendEvent(AnalyticsEvent.PLAYBACK_PAUSE, this.buildPositionParams(this.position, -1L, -1L));
                }
                break;
            }
            case 6: {
                ((AnalyticsClient) this.listener).sendEvent(AnalyticsEvent.PLAYBACK_RESUME, this.buildPositionParams(this.position, -1L, -1L));
                break;
            }
            case 7: {
                ((AnalyticsClient) this.listener).sendEvent(AnalyticsEvent.SEEK, this.buildPositionParams(this.position, this.seekStart, this.seekEnd));
                break;
            }
            case 8: {
                ((AnalyticsClient) this.listener).sendEvent(AnalyticsEvent.PLAYERLOAD, this.buildPositionParams(this.position, -1L, -1L));
                break;
            }
            default: {
                break;
            }
        }
        // Updated after dispatch so the pause case compares against the state before this call.
        this.previousState = state;
    }
    
    /**
     * At construction the seek range starts at 0, while `reset` later sets it to -1. The state
     * starts at 10, which `stateName` reports as "idle".
     */
    public PlaybackMonitor() {
        this.state = 10;
        final Long value = -1L;
        this.position = value;
        this.duration = value;
        this.seekStart = 0L;
        this.seekEnd = 0L;
        this.adStarted = false;
        this.adType = "0";
        this.bitRate = -1;
    }
    
    /**
     * Maps `state - 1`: state 11 gives "adplaying", 6 "paused", 12 "adpaused", 2, 3, 7 and 8
     * "playing", and 4 and 5 "buffering". Every other value, including the initial 10, gives
     * "idle".
     */
    public String stateName() {
        switch (this.state - 1) {
            case 10: {
                return "adplaying";
            }
            case 5: {
                return "paused";
            }
            case 11: {
                return "adpaused";
            }
            case 1:
            case 2:
            case 6:
            case 7: {
                return "playing";
            }
            case 3:
            case 4: {
                return "buffering";
            }
            default: {
                return "idle";
            }
        }
    }
    
    static {
        INSTANCE = new PlaybackMonitor();
    }
}
