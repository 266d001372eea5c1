package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.cards.ExpandableVideoCard;

/**
 * The end of a video card's height animation, which the code shrinker moved into this package: a card that
 * shrank back ({@code expand} false) is collapsed, which stops its preview.
 */
public final class CollapseOnAnimationEnd extends AnimatorListenerAdapter {
    public final ExpandableVideoCard card;
    public final boolean expand;

    public CollapseOnAnimationEnd(ExpandableVideoCard card, boolean expand) {
        this.card = card;
        this.expand = expand;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!expand) {
            ExpandableVideoCard.collapse(card);
        }
    }
}
