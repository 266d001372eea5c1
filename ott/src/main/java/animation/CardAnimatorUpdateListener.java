package animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import app.cards.ExpandableVideoCard;

/**
 * Applies an expandable card's animated width (an int animator) to its parent frame on every frame.
 */
public final class CardAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandableVideoCard card;
    public final int kind;

    public CardAnimatorUpdateListener(ExpandableVideoCard card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ViewGroup.LayoutParams params = card.parentFrame.getLayoutParams();
        params.width = (Integer) animator.getAnimatedValue();
        card.parentFrame.setLayoutParams(params);
    }
}
