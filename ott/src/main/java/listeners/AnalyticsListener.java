package listeners;

import java.util.Map;

import analytics.AnalyticsEvent;

/**
 * Receives the player analytics events that PlaybackTracker reports.
 */
public interface AnalyticsListener {

    void trackEvent(AnalyticsEvent event, Map<String, String> params);
}
