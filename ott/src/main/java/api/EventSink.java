package api;

import java.util.Map;

import analytics.AnalyticsEvent;

/**
 * Receives the events of a playback monitor.
 */
public interface EventSink {

    void sendEvent(AnalyticsEvent event, Map params);
}
