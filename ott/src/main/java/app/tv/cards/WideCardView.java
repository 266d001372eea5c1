/*
 * A user-profile card that, on selection change, swaps its focus_overlay background between the
 * focused and default drawables of the WideCardPresenter it was built with.
 */
package app.tv.cards;

import android.content.Context;

import app.cards.UserProfileCardView;

import video.laminar.tv.chaupal.android.R;

public class WideCardView extends UserProfileCardView {

    public final WideCardPresenter presenter;

    public WideCardView(WideCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        findViewById(R.id.focus_overlay).setBackground(selected ? presenter.focusedDrawable : presenter.defaultDrawable);
    }

}
