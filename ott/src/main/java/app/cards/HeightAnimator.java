/*
 * Each time it runs, animates an ExpandableVideoCard's height from startHeight to endHeight. It
 * hands the owner and the expand flag to listeners that receive each step and the end of the
 * animation.
 */
package app.cards;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import animation.CardAnimatorUpdateListener;

public final class HeightAnimator implements Runnable {
    public final ExpandableVideoCard owner;
    public final int startHeight;
    public final int endHeight;
    public final boolean expand;

    public HeightAnimator(ExpandableVideoCard owner, int startHeight, int endHeight, boolean expand) {
        this.owner = owner;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.expand = expand;
    }

    // Animates from startHeight to endHeight over 200 ms.
    @Override
    public final void run() {
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(200L);
        animator.setInterpolator(new DecelerateInterpolator());
        // The update listener gets each interpolated int; the end listener gets the expand flag.
        animator.addUpdateListener(new CardAnimatorUpdateListener(owner, 2));
        animator.addListener(new androidx.recyclerview.widget.CollapseOnAnimationEnd(owner, expand));
        animator.start();
    }
}
