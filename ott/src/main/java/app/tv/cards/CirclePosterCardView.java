/*
 * Circular poster card whose focus overlay shows a theme-colored circle background while selected
 * and no background otherwise.
 */
package app.tv.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.cards.CircularCardView;

import video.laminar.tv.chaupal.android.R;

public class CirclePosterCardView extends CircularCardView {

    public CirclePosterCardView(SheetCardPresenter sheetCardPresenter, Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.circle_card_bg_focus);
        drawable.setTint(getContext().getResources().getColor(R.color.theme_color));
        // The card layout must contain focus_overlay, since findViewById would otherwise return
        // null.
        View focusOverlay = findViewById(R.id.focus_overlay);
        focusOverlay.setBackground(selected ? drawable : null);
    }
}
