/*
 * Acts as a Picasso Target for one ImageView. Picasso reports the load through the three callbacks
 * below, and each one writes straight into that view.
 */
package app.player;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Receives a loaded seek-preview frame and shows it in the overlay's poster view.
 */
public class CheckoutFragment implements Target {
    public final PlaybackOverlayFragment fragment;
    public final String url;
    public final ImageView imageView;

    public CheckoutFragment(PlaybackOverlayFragment fragment, String url, ImageView imageView) {
        this.fragment = fragment;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The loaded frame replaces whatever the view showed before, including a placeholder.
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // When no error drawable was set, the view keeps its current image.
        if (errorDrawable != null) {
            imageView.setImageDrawable(errorDrawable);
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // Without a placeholder drawable, the previous frame stays visible while the next one
        // loads.
        if (placeHolderDrawable != null) {
            imageView.setImageDrawable(placeHolderDrawable);
        }
    }
}
