/*
 * Keeps named image assets with a base folder path and, when the callback is a View, the
 * application context taken from it. The folder is normalised to end in '/' so that names can be
 * appended to it. putBitmap attaches a bitmap to an existing asset under a lock shared by every
 * instance.
 */
package app.imageasset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

import app.assets.ImageAsset;
import app.assets.ImageDelegate;

public class ImageAssetManager {

    /**
     * Static, so bitmap writes from all managers are serialised together.
     */
    public static final Object LOCK = new Object();

    public final Context appContext;
    public final String baseUrl;
    public final Map assets;

    public ImageDelegate fetcher;

    public ImageAssetManager(Drawable.Callback callback, String folder, ImageDelegate delegate,
            Map assets) {
        // "images" becomes "images/", while "images/" is left unchanged; a null or empty folder is
        // kept as it is.
        if (!TextUtils.isEmpty(folder) && folder.charAt(folder.length() - 1) != '/') {
            this.baseUrl = folder + '/';
        } else {
            this.baseUrl = folder;
        }
        this.assets = assets;
        this.fetcher = null;
        if (!(callback instanceof View)) {
            // Any callback that is not a View, including null, leaves no context available.
            this.appContext = null;
            return;
        }
        this.appContext = ((View) callback).getContext().getApplicationContext();
    }

    public final Bitmap putBitmap(final String key, final Bitmap image) {
        synchronized (ImageAssetManager.LOCK) {
            ((ImageAsset) assets.get(key)).bitmap = image;
            return image;
        }
    }
}
