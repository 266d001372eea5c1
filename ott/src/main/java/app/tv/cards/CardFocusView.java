/*
 * Poster card whose focus overlay background follows the selection state, using the drawable pair
 * held by the CardPresenter that built it.
 */
package app.tv.cards;

import android.content.Context;
import android.view.View;

import app.cards.Top10PosterCardView;

import video.laminar.tv.chaupal.android.R;

/**
 * Top 10 poster card whose focus overlay follows the selection state.
 */
public class CardFocusView extends Top10PosterCardView {
    public final CardPresenter presenter;

    public CardFocusView(CardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Every card built by one presenter reads the same two drawables from it, so changing them
        // on the presenter changes all of its cards.
        View container = findViewById(R.id.focus_overlay);
        container.setBackground(selected ? presenter.focusedDrawable : presenter.defaultStateDrawable);
    }

}
