/*
 * A menu card whose focus overlay shows the circular focus background tinted with the theme color
 * while selected, and nothing otherwise. The drawable is loaded and tinted again on every
 * setSelected call.
 */
package app.tv.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.cards.MenuOverlayCard;
import video.laminar.tv.chaupal.android.R;

public class FocusCardLayout extends MenuOverlayCard {
    public FocusCardLayout(MenuCardPresenter menuCardPresenter, Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        Drawable selectedDrawable = getContext().getResources().getDrawable(R.drawable.circle_card_bg_focus);
        selectedDrawable.setTint(getContext().getResources().getColor(R.color.theme_color));
        this.findViewById(R.id.focus_overlay).setBackground(selected ? selectedDrawable : null);
    }
}
