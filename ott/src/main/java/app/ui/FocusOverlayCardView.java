/*
 * Card view that mirrors its selected state on a focus_overlay child, drawing the presenter's
 * focused drawable while selected and its default drawable otherwise.
 */
package app.ui;

import android.content.Context;

import video.laminar.tv.chaupal.android.R;

public class FocusOverlayCardView extends NewTop10CardView {
    public final NewTop10CardPresenter styles;

    public FocusOverlayCardView(NewTop10CardPresenter styles, Context context) {
        super(context);
        this.styles = styles;
    }

    @Override
    public void setSelected(boolean selected) {
        // The base selection handling runs before the overlay background changes.
        super.setSelected(selected);
        // The layout must contain focus_overlay; otherwise findViewById returns null and this
        // throws.
        findViewById(R.id.focus_overlay).setBackground(selected ? styles.focusedDrawable : styles.defaultDrawable);
    }
}
