package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.cards.ExpandableVideoCard;

/**
 * The end of a video card's height animation, which the code shrinker moved into this package: a card that
 * shrank back ({@code expand} false) is collapsed, which stops its preview.
 */
public final class n_2 extends AnimatorListenerAdapter {
    public final ExpandableVideoCard a;
    public final boolean b;

    public n_2(ExpandableVideoCard a, boolean b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!b) {
            ExpandableVideoCard.collapse(a);
        }
    }
}
