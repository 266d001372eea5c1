/*
 * Applies each frame of a ValueAnimator to a SearchFragment2's layout, with the branch picked by
 * the mode given at construction. In the default branch the keyboard container's height follows
 * the animated value. Its bottom margin is reset from a dimension resource on every frame. The
 * params are then reassigned so the layout picks them up.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import video.laminar.tv.chaupal.android.R;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SearchFragment2 owner;

    public HeightAnimatorListener(SearchFragment2 searchFragment2, int mode) {
        this.mode = mode;
        this.owner = searchFragment2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0: {
                // Reads the animated value and layout params but leaves the layout unchanged
                SearchFragment2 searchFragment2 = owner;
                ((Integer) valueAnimator.getAnimatedValue()).intValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchFragment2.searchView.getLayoutParams();
                break;
            }
            case 1: {
                SearchFragment2 searchFragment22 = owner;
                ((Integer) valueAnimator.getAnimatedValue()).intValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchFragment22.searchView.getLayoutParams();
                break;
            }
            default: {
                SearchFragment2 searchFragment23 = owner;
                Object animatedValue = valueAnimator.getAnimatedValue();
                // The animator must produce Integer values, as ValueAnimator.ofInt does; any other
                // value type makes this cast throw ClassCastException.
                int interpolatedValue = ((Integer) animatedValue).intValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchFragment23.keyboardContainer.getLayoutParams();
                layoutParams.height = interpolatedValue;
                // getDimension returns pixels as a float, and the cast truncates them to whole
                // pixels.
                layoutParams.bottomMargin = (int) searchFragment23.activity.getResources().getDimension(R.dimen.margin_default_13);
                // Reassigning the params makes the view request a new layout; changing the fields
                // alone would not resize the container on screen.
                searchFragment23.keyboardContainer.setLayoutParams(layoutParams);
                break;
            }
        }
    }
}
