package app.work;

/** Receives a log line that MiscHelpers.sendLog builds, with its tag. */
public interface FeatureAdapter {
    void report(String message, String tag);
}
