/*
 * Handles clicks on a dialog's secondary buttons, chosen by the kind number. Kind 0 cancels the
 * dialog, sends an analytics event named Signout with the action cancel, and clears a MainActivity
 * host's background gradient. Kind 1 calls onDismiss on the shared static dialog listener and
 * cancels only when the fragment is cancelable. Every other kind only cancels.
 */
package app.details2;

import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;

import java.util.HashMap;

public class DialogButtonListener implements View.OnClickListener {

    public final int kind;
    public final CustomDialogFragment fragment;

    public DialogButtonListener(CustomDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                fragment.dialog.cancel();
                HashMap<String,Object> widgetsMap = new HashMap<>();
                widgetsMap.put("action","cancel");
                // The event is sent after the dialog is cancelled, through the tracker's shared
                // instance.
                CleverTapTracker.getInstance().sendEvent("Signout",widgetsMap);
                if (fragment.hostActivity != null) {
                    if (fragment.hostActivity instanceof MainActivity) {
                        ((MainActivity) fragment.hostActivity).setBackgroundGradientVisible(false);
                    }
                }
                return;
            }

            case 1: {
                AppLogger.debug("alex", "dialogAction3");
                // Reports a dismissal instead of a button click. No button reference is available
                // here.
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onDismiss();
                }
                if (fragment.cancelable) {
                    fragment.dialog.cancel();
                }
                return;
            }

            case 2:
                fragment.dialog.cancel();
                return;

            case 3:
                fragment.dialog.cancel();
                return;

            default:
                fragment.dialog.cancel();
        }
    }
}
