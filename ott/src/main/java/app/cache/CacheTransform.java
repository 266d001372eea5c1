/*
 * Three separate instances serve as selector tokens that callers pass to the FileCache getters to
 * choose whether an object, bytes or a file is returned.
 */
package app.cache;

public final class CacheTransform extends com.bumptech.glide.d {

    public static final CacheTransform OBJECT = new CacheTransform();
    public static final CacheTransform BYTES = new CacheTransform();
    public static final CacheTransform FILE = new CacheTransform();

    public CacheTransform() {
        super(null);
    }
}
