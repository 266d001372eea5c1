/*
 * Receives an image loaded by Glide into this target and, once it is ready, sets it as the
 * background of the details fragment's background image view.
 */
package app.details;

import android.graphics.drawable.Drawable;

public class BackgroundTarget extends com.bumptech.glide.request.target.SimpleTarget {
    public final SectionDetailsFragment fragment;

    public BackgroundTarget(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Drawable drawable = (Drawable) resource;
        fragment.backgroundImage.setBackground(drawable);
    }
}
