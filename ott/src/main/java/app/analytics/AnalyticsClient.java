/*
 * Builds flat string-keyed parameter maps for playback analytics events and hands them to a
 * sending queue. `sendEvent` is the central path: it fills the caller's map with event type,
 * session, version, analytics id, device, player state, counter, content and profile fields, then
 * queues a copy only when `playSessionKey` is set. `attachSession` must run before any event is
 * queued, since it is the only place `dispatcher` is assigned, and `params` must be set before
 * `sendEvent`, because the device, content and profile steps read it. The event counter lives in
 * the shared `EventState.INSTANCE`, which `PlaybackMonitor.endPlayback` also clears.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import analytics.AnalyticsSender;
import analytics.ParamsWithKey;

import api.EventSink;



import app.config2.ConfigLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import analytics.AnalyticsEvent;
import attributes.AnalyticsAttribute;

import session.SessionHandle;

import threading.NamedThreadFactory;

import tracking.EventState;

import util.StringUtils;

public class AnalyticsClient implements EventSink {
    public String endpoint;
    public String authToken;
    public Object contextHolder;
    public ScheduledExecutorService scheduler;
    public Context context;
    public SessionHandle sessionHandle;
    public Map params;
    public PlaybackMonitor playbackMonitor;
    /**
     * This tracker is not the one registered with the application; the constructor creates and
     * registers a separate `ActivityTracker`.
     */
    public ActivityTracker lifecycleCallback = new ActivityTracker(this, 23);
    public AnalyticsSender dispatcher;
    /**
     * Queueing in `sendEvent` happens only while this is non-null, and
     * `PlaybackMonitor.endPlayback` sets it back to null.
     */
    public Long playSessionKey = null;
    public boolean initialized = false;
    /**
     * Caches `versionName` after the first successful package lookup; an empty value means the
     * lookup has not yet succeeded.
     */
    public String appVersion = "";
    public final EventState eventState;

    public String version = "20";

    public AnalyticsClient(final Context context, final PlaybackMonitor messageBroadcaster) {
        this.eventState = EventState.INSTANCE;
        // `endPlayback` shuts this scheduler down and nulls it, and only the constructor creates
        // it, so a client does not get a second one.
        this.scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory(3));
        this.context = context;
        this.playbackMonitor = messageBroadcaster;
        // Lifecycle callbacks are registered only when the client is built with an `Activity`; any
        // other `Context` gets none.
        if (this.context instanceof Activity) {
            final Activity activity = (Activity)this.context;
            final Application application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(new ActivityTracker(this, 0));
        }
    }

    /**
     * If UTF-8 encoding throws, the stack trace is printed and the analytics id key is left out of
     * the map.
     */
    public final void addAnalyticsId(final Map map) {
        try {
            map.put(AnalyticsAttribute.ANALYTICS_ID.value(), URLEncoder.encode(ConfigLoader.getAnalyticsId(), "UTF-8"));
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * The analytics version is always "v2", while the app version comes from the package manager
     * on first use and is cached in `appVersion`.
     */
    public final void addVersionInfo(final Map map) {
        final String versionKey = AnalyticsAttribute.ANALYTICS_VERSION.value();
        final Logger logger = ConfigLoader.LOGGER;
        map.put(versionKey, "v2");
        String appVersionKey = AnalyticsAttribute.APP_VERSION.value();
        String value;
        // Without a context the app version is sent as an empty string, and nothing is cached.
        if (this.context == null) {
            value = "";
        }
        else if (this.appVersion.length() == 0) {
            PackageManager packageManager;
            PackageInfo packageInfo;
            try {
                packageManager = this.context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
                this.appVersion = packageInfo.versionName;
                value = this.appVersion;
            }
            catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
                value = this.appVersion;
            }
        }
        else {
            value = this.appVersion;
        }
        map.put(appVersionKey, value);
    }
    
    /**
     * OS version, brand and model come from `Build`; device type, client and box id come from
     * `params`, with "-1" when absent or empty.
     */
    public final void addDeviceInfo(final Map map) {
        map.put(AnalyticsAttribute.DEVICE_OS_VERSION.value(), Build.VERSION.RELEASE);
        map.put(AnalyticsAttribute.DEVICE_BRAND.value(), Build.MANUFACTURER);
        map.put(AnalyticsAttribute.DEVICE_MODEL.value(), Build.MODEL);
        map.put(AnalyticsAttribute.DEVICE_TYPE.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.DEVICE_TYPE.value())));
        map.put(AnalyticsAttribute.DEVICE_CLIENT.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.DEVICE_CLIENT.value())));
        map.put(AnalyticsAttribute.BOX_ID.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.BOX_ID.value())));
    }
    
    /**
     * With `set` true the counter is zeroed before the increment, so the event carries "1"; later
     * events carry "2", "3" and so on. Both branches create the counter lazily, because
     * `endPlayback` nulls it between sessions.
     */
    public final void addEventCounter(final Map map, final boolean set) {
        if (set) {
            final EventState state = this.eventState;
            if (state.eventCounter == null) {
                state.eventCounter = new AtomicInteger(0);
            }
            this.eventState.eventCounter.set(0);
        }
        final String counterKey = AnalyticsAttribute.EVENT_COUNTER.value();
        final EventState state3 = this.eventState;
        if (state3.eventCounter == null) {
            state3.eventCounter = new AtomicInteger(0);
        }
        map.put(counterKey, String.valueOf(this.eventState.eventCounter.incrementAndGet()));
    }
    
    public final void addProfileInfo(final Map map) {
        map.put(AnalyticsAttribute.PROFILE_ID.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.PROFILE_ID.value())));
    }
    
    public final void addContentInfo(final Map map) {
        map.put(AnalyticsAttribute.PRODUCT_NAME.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.PRODUCT_NAME.value())));
        map.put(AnalyticsAttribute.VENDOR_ID.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.VENDOR_ID.value())));
        map.put(AnalyticsAttribute.USER_ID.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.USER_ID.value())));
        map.put(AnalyticsAttribute.CONTENT_TYPE.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.CONTENT_TYPE.value())));
        map.put(AnalyticsAttribute.CHANNEL_ID.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.CHANNEL_ID.value())));
        map.put(AnalyticsAttribute.PROGRAM_ID.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.PROGRAM_ID.value())));
        map.put(AnalyticsAttribute.METADATA_ID.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.METADATA_ID.value())));
        map.put(AnalyticsAttribute.CUSTOM_METADATA.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.CUSTOM_METADATA.value())));
        map.put(AnalyticsAttribute.EPG_START_TIME.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.EPG_START_TIME.value())));
        map.put(AnalyticsAttribute.EPG_END_TIME.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.EPG_END_TIME.value())));
        map.put(AnalyticsAttribute.IS_PROMOTIONAL.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.IS_PROMOTIONAL.value())));
        map.put(AnalyticsAttribute.VOD_STREAM_POSITION.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.VOD_STREAM_POSITION.value())));
        map.put(AnalyticsAttribute.VOD_STREAM_POSITION.value(), this.valueOrDefault((String)this.params.get(AnalyticsAttribute.VOD_STREAM_POSITION.value())));
    }
    
    /**
     * The play session key is written only when one is held, while the timestamp always overwrites
     * any `TIME_STAMP` the caller already put in the map.
     */
    public final void addSessionInfo(final Map map) {
        if (this.playSessionKey != null && !"".equals(this.playSessionKey)) {
            map.put(AnalyticsAttribute.PLAY_SESSION_KEY.value(), String.valueOf(this.playSessionKey));
        }
        map.put(AnalyticsAttribute.TIME_STAMP.value(), String.valueOf(System.currentTimeMillis()));
        if (this.sessionHandle != null) {
            // The session key is the `authToken` of the client the handle wraps, which is normally
            // the one `createSessionHandle` produced.
            map.put(AnalyticsAttribute.SESSION_KEY.value(), String.valueOf(((AnalyticsClient) this.sessionHandle.target).authToken));
        }
    }
    
    // "-1" marks a missing or empty value
    public String valueOrDefault(final String str) {
        String value = "-1";
        if (str != null) {
            value = str;
            if (str.length() <= 0) {
                value = "-1";
            }
        }
        return value;
    }
    
    /**
     * `attachSession` later reads `endpoint` and `authToken` from this handle's target.
     */
    public final SessionHandle createSessionHandle() {
        return new SessionHandle(this, 18);
    }

    /**
     * Modifies the caller's map in place, and later puts replace earlier values under the same
     * key. For example, a `TIME_STAMP` from `PlaybackMonitor`'s builders is replaced by the time
     * `addSessionInfo` runs.
     */
    public final void sendEvent(final AnalyticsEvent eventType, final Map params) {
        if (ConfigLoader.debugEnabled) {
            Log.e("PlayerAnalytics", StringUtils.builder(" Event Type :: ").append(eventType.value()).toString());
        }
        params.put(AnalyticsEvent.EVENT_TYPE.value(), eventType.value());
        this.addSessionInfo(params);
        this.addVersionInfo(params);
        this.addAnalyticsId(params);
        this.addDeviceInfo(params);
        params.put(AnalyticsAttribute.PLAYER_STATE.value(), playbackMonitor.stateName());
        // An event type whose value is "1" restarts the counter, so that event is numbered 1.
        if (eventType.value().equalsIgnoreCase("1")) {
            this.addEventCounter(params, true);
        }
        else {
            this.addEventCounter(params, false);
        }
        this.addContentInfo(params);
        this.addProfileInfo(params);
        // Without a play session key the map is still filled but nothing is queued.
        if (this.playSessionKey != null) {
            final PlaybackMonitor playbackMonitor = this.playbackMonitor;
            final AnalyticsSender dispatcher = this.dispatcher;
            // Throws `NullPointerException` if `attachSession` has not yet assigned the
            // dispatcher.
            Objects.requireNonNull(dispatcher);
            final LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
            final ParamsWithKey event = new ParamsWithKey(requestParams, null);
            // The occurrence time is inserted before `putAll`, so it comes first in the
            // `LinkedHashMap`'s iteration order.
            requestParams.put(AnalyticsEvent.EVENT_OCCURENCE_TIME.value(), String.valueOf(System.currentTimeMillis()));
            requestParams.putAll(params);
            dispatcher.queue.offer(event);
            Objects.requireNonNull(playbackMonitor);
            AnalyticsEvent.fromValue(requestParams.get(AnalyticsEvent.EVENT_TYPE.value()));
        }
    }
    
    /**
     * Copies the handle target's endpoint and auth token into the shared `ConfigLoader` properties
     * before starting the sender, so both must be non-null because `Properties` rejects null
     * values. It then stores the sender as `dispatcher`, resets the monitor and keeps the handle
     * for `addSessionInfo`.
     */
    public final void attachSession(final SessionHandle sessionHandle) {
        Log.e("Analytics", StringUtils.builder("url").append(((AnalyticsClient) sessionHandle.target).endpoint).toString());
        final String endpoint = ((AnalyticsClient) sessionHandle.target).endpoint;
        final Properties properties = ConfigLoader.properties;
        properties.setProperty("server.aggregation.point", endpoint);
        properties.setProperty("agent.auth.token", ((AnalyticsClient) sessionHandle.target).authToken);
        final AnalyticsSender instance = AnalyticsSender.instance;
        instance.start();
        this.dispatcher = instance;

        this.playbackMonitor.reset();
        this.sessionHandle = sessionHandle;
    }
}
