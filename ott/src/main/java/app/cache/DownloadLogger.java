/*
 * Holds one FeatureAdapter, created when the class loads, shared for download logging.
 */
package app.cache;

import app.work.FeatureAdapter;

public abstract class DownloadLogger {
    public static final FeatureAdapter LOGGER = new FeatureAdapter(null, 17);
}
