package app.callbacks;

import android.view.View;
import android.widget.PopupWindow;

import com.evberen.ott.ui.activity.MainActivity;

/**
 * Dismissal of MainActivity's coach-mark tooltip: the highlight goes and focus returns to the menu.
 */
public final class TooltipDismissListener implements PopupWindow.OnDismissListener {
    public final MainActivity activity;
    public final int kind;

    public TooltipDismissListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        if (activity.highlightBackground != null) {
            activity.highlightBackground.setVisibility(View.GONE);
        }
        activity.resetSliderFocus();
    }
}
