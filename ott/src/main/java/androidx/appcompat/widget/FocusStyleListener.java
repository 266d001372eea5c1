package androidx.appcompat.widget;

import android.view.View;
import android.widget.TextView;

import app.account.AccountDetailsHolder;
import app.account.AccountDeviceViewHolder;
import video.laminar.tv.chaupal.android.R;

/**
 * One focus listener for several of the app's views, which the code shrinker moved into this package: {@code kind}
 * picks the case, {@code target} is the screen or holder. Banners (1, 9) swap their focus frame; buttons (2, 3, 8, 10)
 * and the action button of an account row (6, 7, for the row and the button alike) turn their text dark on focus.
 */
public final class FocusStyleListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public FocusStyleListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 1:
            case 9:
                view.setBackgroundResource(hasFocus ? R.drawable.fl_card_bg_focused_state_5_radius : R.drawable.fl_card_bg_default_5_state);
                break;
            case 6:
                setTextFocused(((AccountDetailsHolder) target).actionButton, hasFocus);
                break;
            case 7:
                setTextFocused(((AccountDeviceViewHolder) target).actionButton, hasFocus);
                break;
            default:
                if (view instanceof TextView) {
                    setTextFocused((TextView) view, hasFocus);
                }
                break;
        }
    }

    private static void setTextFocused(TextView view, boolean hasFocus) {
        view.setTextColor(view.getResources().getColor(hasFocus ? R.color.black : R.color.white));
    }
}
