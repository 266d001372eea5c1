/*
 * Receives a loaded Lottie composition and shows it animated on one of the fragment's icons: index
 * 0 targets the like icon and any other index targets the dislike icon.
 */
package app.details;

import java.util.Objects;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;

public final class ImageLoadCallback implements LottieListener {
    public final int index;
    public final SectionDetailsFragment fragment;
    public final LottieDrawable drawable;

    public ImageLoadCallback(SectionDetailsFragment fragment, LottieDrawable drawable, int index) {
        this.index=index;
        this.fragment = fragment;
        this.drawable = drawable;
    }

    @Override
    public final void onResult(Object obj) {
        // Both branches do the same steps and differ only in which ImageView gets the drawable.
        switch (this.index) {
            case 0:
                SectionDetailsFragment fragment = this.fragment;
                LottieDrawable drawable = this.drawable;
                LottieComposition composition = (LottieComposition) obj;
                int defaultIndex = SectionDetailsFragment.DEFAULT_INDEX;
                Objects.requireNonNull(fragment);
                // A null composition skips setComposition, so the drawable keeps whatever
                // composition it already had.
                if (!(composition == null || drawable == null)) {
                    drawable.setComposition(composition);
                }
                // Sets the assets folder that the drawable loads the composition's images from.
                drawable.setImagesAssetsFolder("images");
                fragment.likeIcon.setImageDrawable(drawable);
                // Starts playback only after the drawable is attached to the icon.
                drawable.start();
                return;
            default:
                fragment = this.fragment;
                drawable = this.drawable;
                composition = (LottieComposition) obj;
                defaultIndex = SectionDetailsFragment.DEFAULT_INDEX;
                Objects.requireNonNull(fragment);
                if (!(composition == null || drawable == null)) {
                    drawable.setComposition(composition);
                }
                drawable.setImagesAssetsFolder("images");
                fragment.dislikeIcon.setImageDrawable(drawable);
                drawable.start();
                return;
        }
    }
}
