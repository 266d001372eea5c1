/*
 * Card view that switches the background of its focus_overlay child between the presenter's
 * focused and default drawables whenever its selection state changes.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import video.laminar.tv.chaupal.android.R;

public class FocusOverlayView extends Top10CardView {

    public final CardPresenter styles;

    public FocusOverlayView(CardPresenter styles, Context ctx) {
        super(ctx);
        this.styles = styles;

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The layout must contain focus_overlay, or the next line fails on a null view.
        View overlay = findViewById(R.id.focus_overlay);
        overlay.setBackground(selected ? styles.focusedDrawable : styles.defaultDrawable);

    }
}
