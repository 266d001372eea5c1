/*
 * Swaps the search banner's icon drawable and label text color whenever the banner view gains or
 * loses focus. It uses the two colors given at construction: the first while focused, the second
 * otherwise.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import video.laminar.tv.chaupal.android.R;

public class SearchBannerFocusListener implements View.OnFocusChangeListener {

    /**
     * Color ints go straight to setTextColor, so they must be resolved colors, not resource ids.
     */
    public final int focusedColor;
    public final int unfocusedColor;
    public final ImageView icon;
    public final TextView label;


    public SearchBannerFocusListener(SectionFragment sectionFragment, ImageView icon, TextView text, int i, int i2) {
        this.icon = icon;
        this.label = text;
        this.focusedColor = i;
        this.unfocusedColor = i2;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            icon.setBackgroundResource(R.drawable.ic_search_banner_hover);
            label.setTextColor(focusedColor);
        } else {
            icon.setBackgroundResource(R.drawable.ic_search_banner);
            label.setTextColor(unfocusedColor);
        }

    }
}
