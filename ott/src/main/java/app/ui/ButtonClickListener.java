/*
 * Handles a button click by putting a BaseContentFragment into its loading state and then running
 * an ActionListener. Both branches clear secondary loading and set primary loading before the
 * callback fires, so the fragment already shows loading when the action starts.
 */
package app.ui;

import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;

import listeners.ActionListener;

public final class ButtonClickListener implements View.OnClickListener {

    public final int type;
    public final BaseContentFragment fragment;
    public final ActionListener callback;

    public ButtonClickListener(BaseContentFragment fragment, ActionListener callback, int type) {
        this.type = type;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 also takes focus away from the slider menu when the host activity is a
        // MainActivity; any other type, such as 1, only resets loading and calls back.
        switch (this.type) {
            case 0:
                BaseContentFragment fragment = this.fragment;
                ActionListener callback = this.callback;
                fragment.setLoadingSecondary(false);
                fragment.setLoading(true);
                if (fragment.activity instanceof MainActivity) {
                    ((MainActivity) fragment.activity).setSliderMenuFocusable(false);
                }
                callback.onAction();
                return;
            default:
                BaseContentFragment fragment1 = this.fragment;
                ActionListener callback1 = this.callback;
                fragment1.setLoadingSecondary(false);
                fragment1.setLoading(true);
                callback1.onAction();
        }
    }
}
