/*
 * Supplies one cache kind (files, gifs or images) with an in-memory cache and a disk cache, each
 * built lazily on first request. Each getter uses double-checked locking, and each cache has its
 * own lock object, so the memory and disk caches can be created at the same time without waiting
 * on each other. The memory cache's capacity comes from computeMaxSize, which reads the shared
 * MemoryConfig. The disk cache takes its directory and size straight from that config.
 */
package app.cache;

import java.util.Objects;

import app.work.FeatureAdapter;

import app.analytics3.PreviewFrameLoader;

import app.storage.DiskCache;
import app.storage.InMemoryCache;

public final class CacheProvider implements CacheStore {
    /** Which cache this provider serves: 0 for files, 1 for gifs, otherwise images. */
    public final int kind;
    public final MemoryConfig config;
    public DiskCache diskCache;
    public final Object diskLock;
    public final PreviewFrameLoader logger;
    public InMemoryCache memoryCache;
    public final Object memoryLock;

    public CacheProvider(MemoryConfig config, PreviewFrameLoader logger, int kind) {
        this.kind = kind;
        this.config = config;
        this.logger = logger;
        this.memoryLock = new Object();
        this.diskLock = new Object();
    }

    public InMemoryCache getMemoryCache() {
        if (this.memoryCache == null) {
            synchronized (this.memoryLock) {
                if (this.memoryCache == null) {
                    // Runs only once per provider, because of the second null check under the
                    // lock; the capacity is computed and logged at this moment, not in the
                    // constructor.
                    this.memoryCache = new InMemoryCache(computeMaxSize(), null, 2);
                }
            }
        }
        InMemoryCache cache = this.memoryCache;
        Objects.requireNonNull(cache);
        return cache;
    }

    public DiskCache getDiskCache() {
        if (this.diskCache == null) {
            synchronized (this.diskLock) {
                if (this.diskCache == null) {
                    // The long disk limit is narrowed to int by the cast; the logger handed in
                    // here is the same one computeMaxSize casts to FeatureAdapter.
                    this.diskCache = new DiskCache(this.config.diskDirectory,
                            (int) this.config.maxDiskSizeKB, this.logger,
                            null, 8);
                }
            }
        }
        DiskCache cache = this.diskCache;
        Objects.requireNonNull(cache);
        return cache;
    }

    public int computeMaxSize() {
        // Takes the larger of the two configured sizes, so the minimum acts as a floor. For
        // example, optimistic 65536 and minInMemorySizeKB 20480 give 65536, while optimistic 8192
        // with the same minimum gives 20480.
        int cacheCapacity =
                (int) Math.max(config.optimistic, config.minInMemorySizeKB);
        if (logger != null) {
            String message;
            switch (kind) {
                case 0:
                    message = " File cache:: max-mem/1024 = " + config.optimistic + ", minCacheSize = " + config.minInMemorySizeKB + ", selected = " + cacheCapacity;
                    break;
                case 1:
                    message = " Gif cache:: max-mem/1024 = " + config.optimistic + ", minCacheSize = " + config.minInMemorySizeKB + ", selected = " + cacheCapacity;
                    break;
                default:
                    message = "Image cache:: max-mem/1024 = " + config.optimistic + ", minCacheSize = " + config.minInMemorySizeKB + ", selected = " + cacheCapacity;
                    break;
            }
            ((FeatureAdapter) logger).log(message);
        }
        return cacheCapacity;
    }
}
