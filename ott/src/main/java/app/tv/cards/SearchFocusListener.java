/*
 * Restyles a search banner when its focus changes. Gaining focus swaps in the hover search icon
 * and the focused text color, and losing focus restores the plain icon and the unfocused color.
 * Both colors are fixed when the listener is built.
 */
package app.tv.cards;

import android.view.View;

import app.cards.BannerCardView;
import video.laminar.tv.chaupal.android.R;

public class SearchFocusListener implements View.OnFocusChangeListener {
    public final BannerCardView view;
    public final int focusedTextColor;
    public final int unfocusedTextColor;

    public SearchFocusListener(BannerPresenter presenter, BannerCardView view, int focusedTextColor, int unfocusedTextColor) {
        this.view = view;
        this.focusedTextColor = focusedTextColor;
        this.unfocusedTextColor = unfocusedTextColor;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            view.getSearchicon().setBackgroundResource(R.drawable.ic_search_banner_hover);
            view.getSerachtxt().setTextColor(focusedTextColor);
        } else {

            view.getSearchicon().setBackgroundResource(R.drawable.ic_search_banner);
            view.getSerachtxt().setTextColor(unfocusedTextColor);
        }
    }
}
