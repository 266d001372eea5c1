/*
 * A banner card that shows the presenter's background drawable on its focus overlay while
 * selected, and clears the overlay when deselected.
 */
package app.tv.cards;

import android.content.Context;

import app.cards.BannerCardView;
import video.laminar.tv.chaupal.android.R;

public class SearchBannerView extends BannerCardView {

    public final BannerPresenter presenter;

    public SearchBannerView(BannerPresenter bannerPresenter, Context context) {
        super(context);
        presenter = bannerPresenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this
                .findViewById(R.id.focus_overlay)
                .setBackground(selected ? presenter.backgroundDrawable : null);
    }
}
