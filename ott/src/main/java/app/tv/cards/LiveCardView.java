/*
 * A live-channel card whose selection styling comes from its LiveCardPresenter: selecting it
 * switches the channel title between the white and white_60 colours and swaps the overlay between
 * the presenter's focused and default drawables.
 */
package app.tv.cards;

import android.content.Context;

import app.cards.LiveChannelCard;

import video.laminar.tv.chaupal.android.R;

/*
 * Represents a live channel in the UI.
 */
public class LiveCardView extends LiveChannelCard {
    public final LiveCardPresenter presenter;

    public LiveCardView(LiveCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            channelTitle.setTextColor(getResources().getColor(R.color.white));
        } else {
            channelTitle.setTextColor(getResources().getColor(R.color.white_60));
        }
        // The drawables are read from the presenter on every call.
        findViewById(R.id.focus_overlay).setBackground(selected ? presenter.focusedDrawable : presenter.defaultDrawable);
    }
}
