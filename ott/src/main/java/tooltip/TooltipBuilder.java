/*
 * Holds tooltip settings as public fields, set directly or through the chained text and
 * contentView methods; build() hands this builder itself to a new Tooltip.
 */
package tooltip;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Settings of a coach-mark tooltip (text or content layout, anchor, gravity, dismiss rules);
 * build() makes the Tooltip.
 */
public class TooltipBuilder {
    public final Context context;
    public View anchorView;
    /**
     * By default the text is empty, both dismiss rules are on and there is no content layout, so
     * an untouched builder gives an empty TextView popup.
     */
    public CharSequence text = "";
    public int gravity;
    public boolean dismissOnOutsideTouch = true;
    public boolean dismissOnInsideTouch = true;
    public int overlayAlphaRes;
    public PopupWindow.OnDismissListener onDismissListener;
    public int arrowColor;
    public float margin;
    public boolean modal;
    public boolean animated;
    public boolean showArrow;
    public boolean transparentOverlay;
    public int highlightShape;
    public int contentLayoutId;
    public int textViewId;
    public boolean focusable;

    public TooltipBuilder(Context context) {
        this.context = context;
    }

    public TooltipBuilder text(int textRes) {
        this.text = context.getString(textRes);
        return this;
    }

    public TooltipBuilder contentView(int layoutId, int textViewId) {
        this.contentLayoutId = layoutId;
        this.textViewId = textViewId;
        return this;
    }

    /**
     * Each call makes a new Tooltip and popup that share this builder, so later changes to
     * anchorView or gravity affect their show().
     */
    public Tooltip build() {
        return new Tooltip(this);
    }
}
