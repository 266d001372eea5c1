/*
 * Builds a popup from a TooltipBuilder's settings and shows it over the builder's anchor view. The
 * content is fixed when the tooltip is built, but anchor and gravity are read from the builder
 * again on each show().
 */
package tooltip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A coach-mark tooltip shown in a popup window over its anchor view.
 */
public class Tooltip {
    public final TooltipBuilder builder;
    public final View contentView;
    public final PopupWindow popupWindow;

    public Tooltip(TooltipBuilder builder) {
        this.builder = builder;
        // A contentLayoutId of 0 means no custom layout, so a plain TextView holds the text; with
        // a layout, the text is set only if textViewId names a TextView in it.
        if (builder.contentLayoutId != 0) {
            contentView = LayoutInflater.from(builder.context).inflate(builder.contentLayoutId, null, false);
            View textView = contentView.findViewById(builder.textViewId);
            if (textView instanceof TextView) ((TextView) textView).setText(builder.text);
        } else {
            TextView textView = new TextView(builder.context);
            textView.setText(builder.text);
            contentView = textView;
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        popupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popupWindow.setOnDismissListener(builder.onDismissListener);
        // A tap on the content closes the popup, which also fires the builder's dismiss listener.
        if (builder.dismissOnInsideTouch) contentView.setOnClickListener(v -> dismiss());
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void show() {
        // An anchor that is not attached to a window has no token, so show() then does nothing.
        if (builder.anchorView != null && builder.anchorView.getWindowToken() != null) {
            popupWindow.showAtLocation(builder.anchorView, builder.gravity, 0, 0);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
