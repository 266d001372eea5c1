/*
 * Measures a LinearLayout once it has been laid out and places another view's start margin from
 * the measured width.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evberen.ott.utils.AppLogger;

import video.laminar.tv.chaupal.android.R;

// Listens for layout size
public class KeyboardLayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SearchFragment owner;
    /**
     * The one-element arrays let the measured width and height be written back into holders the
     * caller also holds.
     */
    public final int[] widthHolder;
    public final LinearLayout layout;
    public final int[] heightHolder;
    public final RelativeLayout.LayoutParams params;

    public KeyboardLayoutSizeListener(SearchFragment outer, int[] widthHolder,
                               LinearLayout layout, int[] heightHolder, RelativeLayout.LayoutParams params) {
        this.owner = outer;
        this.widthHolder = widthHolder;
        this.layout = layout;
        this.heightHolder = heightHolder;
        this.params = params;
    }

    @Override
    public void onGlobalLayout() {
        widthHolder[0] = layout.getWidth();
        heightHolder[0] = layout.getHeight();

        float shift = owner.getResources().getDimension(R.dimen.margin_default_35);
        // The start margin is the layout width minus the margin_default_35 dimension; for example,
        // a 600 px layout and a 35 px dimension give 565.
        params.setMarginStart((int) (widthHolder[0] - shift));

        AppLogger.log("LinearLayoutSize", "Width: " + widthHolder[0] + ", Height: " + heightHolder[0]);

        // The listener removes itself, so it acts only on the first layout pass after registration
        // and later size changes are not tracked.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
