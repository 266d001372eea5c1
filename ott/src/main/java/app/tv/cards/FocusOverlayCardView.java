/*
 * Card view for ranked posters: on each selection change it keeps the base behaviour, then sets
 * the focus_overlay background to the presenter's focused or empty drawable.
 */
package app.tv.cards;

import android.content.Context;

import app.cards.Top10CardView;

import video.laminar.tv.chaupal.android.R;

/**
 * Top10CardView whose focus_overlay background switches between the presenter's focused and empty
 * drawables as selection changes.
 */
public class FocusOverlayCardView extends Top10CardView {
    /**
     * Read only for its focusedDrawable and emptyDrawable, which are the same objects for every
     * card this presenter builds.
     */
    public final Top10CardPresenter overlayDrawables;

    public FocusOverlayCardView(Top10CardPresenter overlayDrawables, Context context) {
        super(context);
        this.overlayDrawables = overlayDrawables;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Runs on every call, so the inflated layout must contain focus_overlay.
        findViewById(R.id.focus_overlay)
                .setBackground(selected ?
                        overlayDrawables.focusedDrawable :
                        overlayDrawables.emptyDrawable);
    }
}
