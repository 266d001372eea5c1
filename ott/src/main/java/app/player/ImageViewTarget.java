/*
 * Picasso Target that writes whatever Picasso delivers into a single ImageView: the loaded bitmap,
 * the error drawable, or the placeholder shown before loading.
 */
package app.player;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Target;

public class ImageViewTarget implements Target {
    public final ImageView imageView;
    /**
     * Only the image view is kept.
     */
    public ImageViewTarget(PlaybackOverlayFragment activity, String url, ImageView imageView) {
        this.imageView=imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom transition) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable errorDrawable) {
        // Picasso passes the placeholder drawable here, which may be null, clearing the view until
        // loading ends.
        imageView.setImageDrawable(errorDrawable);
    }
}
