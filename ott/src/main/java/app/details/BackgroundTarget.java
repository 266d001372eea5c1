package app.details;

import android.graphics.drawable.Drawable;

/**
 * Image-load target that paints the loaded resource behind the details page.
 */
public class BackgroundTarget extends com.bumptech.glide.request.target.CustomViewTarget {
    public final SectionDetailsFragment fragment;

    public BackgroundTarget(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void c(Object resource, g4.d transition) {
        // The loaded resource must be a Drawable for this cast to hold.
        Drawable drawable = (Drawable) resource;
        fragment.backgroundImage.setBackground(drawable);
    }
}
