/*
 * Given a cache key, reads the stored long from both the timestamp cache and the failure cache,
 * with absent keys read as 0, and returns the larger value boxed as a Long.
 */
package sync.queue;

import cache.FailureCache;
import cache.TimestampCache;

import java.util.Objects;

import pf.Function1;

import qf.Lambda;

import ua.Intrinsics;

public final class MaxTimestampLookup extends Lambda implements Function1 {

    public final UploadManager uploadManager;

    public MaxTimestampLookup(UploadManager uploadManager) {
        super(1);
        this.uploadManager = uploadManager;
    }

    @Override
    public Object invoke(Object obj) {
        String key = (String) obj;
        Intrinsics.g(key, "key");
        TimestampCache timestampCache = this.uploadManager.timestampCache;
        // Objects.requireNonNull throws NullPointerException if either cache field is null.
        Objects.requireNonNull(timestampCache);
        long timestamp = timestampCache.store.getLong(key, 0L);
        FailureCache failureCache = this.uploadManager.failureCache;
        Objects.requireNonNull(failureCache);
        // For example, 500 in the timestamp cache and nothing in the failure cache gives 500, and
        // a key missing from both gives 0.
        return Math.max(timestamp, failureCache.store.getLong(key, 0L));
    }
}
