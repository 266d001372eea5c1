/*
 * Given a URL key, removes its entry from the timestamp cache and then from the failure cache, the
 * two stores MaxTimestampLookup reads, and returns Unit.
 */
package sync.queue;

import cache.FailureCache;
import cache.TimestampCache;

import df.Unit;

import java.util.Objects;

import pf.Function1;

import qf.Lambda;

import ua.Intrinsics;

public final class UrlCacheRemover extends Lambda implements Function1 {
    public final UploadManager uploadManager;

    public UrlCacheRemover(UploadManager uploadManager) {
        super(1);
        this.uploadManager = uploadManager;
    }

    @Override
    public Object invoke(Object obj) {
        String key = (String) obj;
        Intrinsics.g(key, "url");
        TimestampCache timestampCache = this.uploadManager.timestampCache;
        // Objects.requireNonNull throws NullPointerException on a null cache field, so a null
        // failure cache fails only after the timestamp entry is already removed.
        Objects.requireNonNull(timestampCache);
        timestampCache.store.remove(key);
        FailureCache failureCache = this.uploadManager.failureCache;
        Objects.requireNonNull(failureCache);
        failureCache.store.remove(key);
        return Unit.INSTANCE;
    }
}
