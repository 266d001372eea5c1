package app.analytics;

/** A store of named values that MiscHelpers.storeAndResolve records a value in. */
public interface AnalyticsHelper {
    void putValue(String key, Object value);
}
