/*
 * Serves file data from the memory and disk caches of CtCaches, and logs each step under the
 * "FileDownload" tag only when a logger is given. A read normally goes to getFromMemory first and
 * falls back to getFromDisk. A disk hit reads the file's bytes and copies them into memory as a
 * PlayerHolder of bytes and file, so the next lookup hits memory. Both getters turn the hit into
 * the form chosen by the CacheTransform token: OBJECT, BYTES or FILE. Any other token throws
 * NoWhenBranchMatchedException, but only on a hit.
 */
package app.cache;


import app.context.AnalyticsTracker;

import java.io.File;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import app.work.FeatureAdapter;

import app.analytics3.PreviewFrameLoader;

import app.convert.ConverterFunction;
import app.data.PlayerHolder;
import app.functions.Converter;
import app.storage.CtCaches;
import app.storage.MemoryStore;
import util.StringUtils;

public final class LoggingFileCache implements FileCache {
    public final CtCaches caches;
    public final PreviewFrameLoader logger;

    public LoggingFileCache(CtCaches ctCaches, PreviewFrameLoader logger) {
        this.caches = ctCaches;
        this.logger = logger;
    }

    @Override
    public PlayerHolder removeFromMemory(String key) {
        PreviewFrameLoader previewFrameLoader = this.logger;
        if (previewFrameLoader != null) {
            String message = ("If present, will remove " + key + " data from FILE in-memory");
            ((FeatureAdapter) previewFrameLoader).logWithTag("FileDownload", message);
        }
        MemoryStore store = this.caches.memoryCache().store;
        Objects.requireNonNull(store);
        // The cast assumes every value in the store is a PlayerHolder, which holds as long as
        // entries arrive only through putToMemory.
        return (PlayerHolder) store.entries.remove(key);
    }

    @Override
    public boolean removeFromDisk(String key) {
        PreviewFrameLoader previewFrameLoader = this.logger;
        if (previewFrameLoader != null) {
            String message = ("If present, will remove " + key + " data from FILE disk-memory");
            ((FeatureAdapter) previewFrameLoader).logWithTag("FileDownload", message);
        }
        return this.caches.diskCache().remove(key);
    }

    @Override
    public File writeToDisk(String key, byte[] data) {
        return this.caches.diskCache().add(key, data);
    }

    @Override // app.cache.FileCache
    public Object getFromDisk(String key, com.bumptech.glide.d transformTo) {
        // getDiskFile logs an in-memory miss, so this method is meant to run after getFromMemory
        // has returned null.
        File diskFile = getDiskFile(key);
        Object result = null;
        if (diskFile != null) {
            PreviewFrameLoader logger = this.logger;
            if (logger != null) {
                ((FeatureAdapter) logger).logWithTag("FileDownload", StringUtils.concat(key, " data found in FILE disk memory"));
            }
            // The bytes are read from the disk file even when the caller asked for OBJECT or FILE,
            // because they are needed to fill the memory cache.
            byte[] bytes = (byte[]) ((ConverterFunction) CacheConverters.encodeBytes).invoke(diskFile);
            // If the bytes can't be read, memory is not filled, but the file itself may still be
            // returned for FILE or decoded for OBJECT.
            if (bytes != null) {
                putToMemory(key, new PlayerHolder(bytes, diskFile));
            }
            if (Objects.equals(transformTo, CacheTransform.OBJECT)) {
                // On disk, OBJECT is decoded from the file with decodeBitmap. In memory, it is
                // decoded from the bytes with readObject.
                result = ((ConverterFunction) CacheConverters.decodeBitmap).invoke(diskFile);
            } else if (Objects.equals(transformTo, CacheTransform.BYTES)) {
                result = null;
                // This test fails only when bytes is null, so BYTES gives null when the file could
                // not be read.
                if (bytes instanceof Object) {
                    result = bytes;
                }
            } else {
                if (!Objects.equals(transformTo, CacheTransform.FILE)) {
                    throw new NoWhenBranchMatchedException();
                }
                result = diskFile;
            }
        }
        // A key that is not on disk yields null whatever the token, including a token that would
        // otherwise throw.
        return result;
    }

    @Override // app.cache.FileCache
    public Object getFromMemory(String key, com.bumptech.glide.d transformTo) {
        MemoryStore store = caches.memoryCache().store;
        Objects.requireNonNull(store);
        // A miss returns null silently; the miss message is logged later by getDiskFile.
        PlayerHolder entry = (PlayerHolder) store.entries.get(key);
        Object obj = null;
        if (entry != null) {
            PreviewFrameLoader logger = this.logger;
            if (logger != null) {
                ((FeatureAdapter) logger).logWithTag("FileDownload", StringUtils.concat(key, " data found in FILE in-memory"));
            }
            if (Objects.equals(transformTo, CacheTransform.OBJECT)) {
                Converter readObject = CacheConverters.readObject;
                Object raw = entry.getBytes();
                return ((ConverterFunction) readObject).invoke(raw);
            } else if (Objects.equals(transformTo, CacheTransform.BYTES)) {
                return entry.getBytes();
            } else {
                if (!Objects.equals(transformTo, CacheTransform.FILE)) {
                    throw new NoWhenBranchMatchedException();
                }
                // FILE returns the file stored with the entry when it was promoted from disk.
                obj = entry.getFile();
            }
        }
        return obj;
    }

    @Override
    public boolean putToMemory(String key, PlayerHolder entry) {
        PreviewFrameLoader previewFrameLoader = this.logger;
        if (previewFrameLoader != null) {
            String message = ("Saving " + key + " data in FILE in-memory");
            ((FeatureAdapter) previewFrameLoader).logWithTag("FileDownload", message);
        }
        // Returns whatever the memory cache's add reports; an existing entry for the key is
        // handled by that cache.
        return caches.memoryCache().add(key, entry);
    }

    public File getDiskFile(String key) {
        PreviewFrameLoader previewFrameLoader = this.logger;
        if (previewFrameLoader != null) {
            String message = ("FILE In-Memory cache miss for " + key + " data");
            ((FeatureAdapter) previewFrameLoader).logWithTag("FileDownload", message);
        }
        // A null result means the key is not on disk, and getFromDisk then returns null.
        return caches.diskCache().get(key);
    }
}
