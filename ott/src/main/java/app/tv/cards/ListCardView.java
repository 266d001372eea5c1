/*
 * The focused look comes from the EpgCardPresenter given at construction. The overlay shows that
 * presenter's focusedBackground while selected and is cleared otherwise.
 */
package app.tv.cards;

import android.content.Context;
import android.view.View;

import app.cards.EpgCardView;

import video.laminar.tv.chaupal.android.R;

/**
 * Card view whose title color and focus overlay follow its selection state.
 */

public class ListCardView extends EpgCardView {
    /**
     * This is the presenter that built the card, read on each selection change for its focus
     * drawable.
     */
    public final EpgCardPresenter owner;

    public ListCardView(EpgCardPresenter epgCardPresenter, Context context) {
        super(context);
        this.owner = epgCardPresenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected) {
            epgProgramTitle.setTextColor(getResources().getColor(R.color.white));
        } else {
            epgProgramTitle.setTextColor(getResources().getColor(R.color.white_60));
        }

        View focusOverlay = findViewById(R.id.focus_overlay);
        // A null background removes the overlay fill while the card is unselected.
        focusOverlay.setBackground(selected ? owner.focusedBackground : null);
    }
}
