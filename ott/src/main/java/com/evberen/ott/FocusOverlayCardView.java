/*
 * Poster card that switches the background of its focus_overlay child between the presenter's
 * focused and default drawables each time its selected state changes.
 */
package com.evberen.ott;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import video.laminar.tv.chaupal.android.R;

public class FocusOverlayCardView extends PromoCardView {

    public final PosterPresenter presenter;

    public FocusOverlayCardView(PosterPresenter posterPresenter, Context context) {
        super(context);
        this.presenter = posterPresenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        View focusOverlay = findViewById(R.id.focus_overlay);
        // Both drawables belong to the presenter, so every card built by the same presenter shares
        // them.
        Drawable drawable = selected ? presenter.focusedBackground : presenter.defaultBackground;
        focusOverlay.setBackground(drawable);
    }
}
