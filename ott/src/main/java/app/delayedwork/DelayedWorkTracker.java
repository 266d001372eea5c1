/*
 * Bundles a PlayerViews entry and a QueueHolder, both given at construction, with an initially
 * empty map, all exposed as public final fields under a logging tag.
 */
package app.delayedwork;

import app.pool.QueueHolder;

import java.util.HashMap;
import java.util.Map;

import app.work.Logger;

public class DelayedWorkTracker {

    public static final String TAG = Logger.createTag("DelayedWorkTracker");

    public final PlayerViews entry;

    public final Map workMap = new HashMap();

    public final QueueHolder cache;

    public DelayedWorkTracker(PlayerViews entry, QueueHolder cache) {
        this.entry = entry;
        this.cache = cache;
    }
}
