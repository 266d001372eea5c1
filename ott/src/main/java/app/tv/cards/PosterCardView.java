/*
 * A poster card that swaps its focus_overlay background between the presenter's focused and
 * default drawables as selection changes. Every card from one presenter uses the same two drawable
 * instances.
 */
package app.tv.cards;

import android.content.Context;

import app.cards.OverlayPosterCardView;
import video.laminar.tv.chaupal.android.R;

public class PosterCardView extends OverlayPosterCardView {
    public final PosterCardPresenter presenter;

    public PosterCardView(PosterCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        findViewById(R.id.focus_overlay).setBackground(selected ? this.presenter.focusedBackground : this.presenter.defaultBackground);
    }

}
