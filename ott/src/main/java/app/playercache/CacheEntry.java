/*
 * Holds one key's state for LruDiskCache: a length slot plus a clean file and a dirty file for
 * each value, all sized by cache.valueCount, along with the current editor, a readable flag and a
 * sequence number.
 */
package app.playercache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import app.media.FeatureAdapter;

import app.callback.ResultCallback;

/** An entry of {@link LruDiskCache}: the lengths of its values and their clean and dirty files. */
public final class CacheEntry {

    public final LruDiskCache cache;

    public final String key;

    public final long[] lengths;
    public File[] cleanFiles;
    public File[] dirtyFiles;
    public boolean readable;

    public ResultCallback currentEditor;

    public long sequenceNumber;

    public CacheEntry(LruDiskCache cache, String key, FeatureAdapter adapter) {
            this.cache = cache;
            this.key = key;
            this.lengths = new long[cache.valueCount];
            cleanFiles = new File[cache.valueCount];
            dirtyFiles = new File[cache.valueCount];

            // Clean files are named "key.i", dirty files "key.i.tmp".
            StringBuilder fileBuilder = new StringBuilder(key).append('.');
            // truncateTo marks the end of "key." so each pass resets there: for key "abc", index 0
            // yields "abc.0" and "abc.0.tmp", then index 1 yields "abc.1" and "abc.1.tmp".
            int truncateTo = fileBuilder.length();
            for (int i = 0; i < cache.valueCount; i++) {
                fileBuilder.append(i);
                cleanFiles[i] = new File(cache.directory, fileBuilder.toString());
                fileBuilder.append(".tmp");
                dirtyFiles[i] = new File(cache.directory, fileBuilder.toString());
                fileBuilder.setLength(truncateTo);
            }
    }

    public String getLengths() {
        StringBuilder sResult = new StringBuilder();
        for (long size: lengths) {
            // Each length gets a leading space: {12, 7} gives " 12 7", and an empty array gives
            // "".
            sResult.append(' ').append(size);
        }

        return sResult.toString();
    }

    /**
     * Always throws; the declared return type lets a caller write throw invalidLine(...).
     */
    public final IOException invalidLine(String[] strings) throws IOException {
        throw new IOException("unexpected journal line: " + Arrays.toString(strings));
    }
}
