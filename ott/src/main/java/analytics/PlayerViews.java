package analytics;

import com.evberen.ott.utils.CleverTapTracker;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import app.player2.HeartbeatScheduler;
import listeners.AnalyticsListener;

/**
 * The player analytics agent of one playback: each event goes out with the session's attributes
 * through CleverTapTracker (Firebase analytics and CleverTap).
 */
public class PlayerViews implements AnalyticsListener {
    public final Map<String, String> attributes = new LinkedHashMap<>();
    public final HeartbeatScheduler heartbeatScheduler = new HeartbeatScheduler();
    public Object playerInstance;
    public ScheduledExecutorService executor;

    @Override
    public void trackEvent(AnalyticsEvent event, Map<String, String> params) {
        HashMap<String, String> payload = new HashMap<>(attributes);
        payload.putAll(params);
        payload.put(AnalyticsEvent.EVENT_TYPE.getValue(), event.getValue());
        CleverTapTracker.getInstance().sendEvent(event.getValue(), payload);
    }
}
