/*
 * Contract for a string-keyed two-level cache: PlayerHolder entries in memory, and files on disk
 * written from bytes. The getters take a CacheTransform token that chooses the form of the
 * returned value.
 */
package app.cache;

import java.io.File;

import app.data.PlayerHolder;

public interface FileCache {
    public PlayerHolder removeFromMemory(final String key);
    public boolean removeFromDisk(final String key);
    public File writeToDisk(final String key, final byte[] bytes);
    public Object getFromDisk(final String key, final com.bumptech.glide.d transformTo);
    public Object getFromMemory(final String key, final com.bumptech.glide.d transformTo);
    public boolean putToMemory(final String key, final PlayerHolder entry);
}
