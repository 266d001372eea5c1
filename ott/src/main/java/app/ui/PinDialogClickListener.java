package app.ui;

import android.view.View;

/**
 * Buttons of the profile PIN dialog: kind 1 (back) closes the dialog and lets the chooser take
 * clicks again.
 */
public class PinDialogClickListener implements View.OnClickListener {
    public final UserProfilesFragment fragment;
    public final int kind;

    public PinDialogClickListener(UserProfilesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (fragment.dialog != null) fragment.dialog.dismiss();
        fragment.pendingFlag = false;
    }
}
