/*
 * Handles clicks on a dialog's buttons, with the branch chosen by the kind number fixed at
 * construction. Every branch first passes the clicked button to the static listener shared through
 * CustomDialogFragment, if one is registered, and then cancels the fragment's dialog. Some kinds
 * cancel every time and others only when the fragment is cancelable. Kinds 0 and 1 also hide the
 * background gradient when the host is a MainActivity.
 */
package app.details2;

import android.view.View;
import android.widget.Button;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AppLogger;

public class DialogActionListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Any value outside 0 to 14, negatives included, takes the
     * default branch.
     */
    public final int kind;
    /**
     * Supplies the dialog to cancel, the host activity and the cancelable flag read in onClick.
     */
    public final CustomDialogFragment fragment;
    /**
     * Passed to the shared listener so the receiver can tell which button was pressed.
     */
    public final Button button;

    public DialogActionListener(CustomDialogFragment fragment, Button button2, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.button = button2;
    }

    @Override
    public void onClick(View view) {
        // Each case returns on its own, so there is no fall-through between kinds.
        switch (kind) {

            case 0: {
                // The listener is a static field on CustomDialogFragment, so whichever listener
                // was registered last receives this click; when none is set, notification is
                // skipped and the dialog is still cancelled.
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                // Cancels regardless of the fragment's cancelable flag, unlike kinds 2 to 6 and 8
                // to 10.
                fragment.dialog.cancel();
                // The gradient is reset only for a MainActivity host; any other host, or none,
                // gets no extra work.
                if (fragment.hostActivity != null) {
                    if (fragment.hostActivity instanceof MainActivity) {
                        ((MainActivity) fragment.hostActivity).setBackgroundGradientVisible(false);
                    }
                }
                return;
            }

            case 1: {
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                fragment.dialog.cancel();
                if (fragment.hostActivity != null) {
                    if (fragment.hostActivity instanceof MainActivity) {
                        ((MainActivity) fragment.hostActivity).setBackgroundGradientVisible(false);
                    }
                }
                return;
            }

            case 2: {
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                // The dialog stays open after the listener runs unless the fragment is cancelable.
                // For example, with cancelable false a kind 2 click only notifies the listener.
                if (fragment.cancelable) {
                    fragment.dialog.cancel();
                }
                return;
            }

            case 3: {
                // Writes a debug log line before notifying, which is the only difference from
                // kinds 4 to 6.
                AppLogger.debug("alex", "dialogAction2");
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                if (fragment.cancelable) {
                    fragment.dialog.cancel();
                }
                return;
            }

            case 4: {
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                if (fragment.cancelable) {
                    fragment.dialog.cancel();
                }
                return;
            }

            case 5: {
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                if (fragment.cancelable) {
                    fragment.dialog.cancel();
                }
                return;
            }

            case 6: {
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                if (fragment.cancelable) {
                    fragment.dialog.cancel();
                }
                return;
            }

            case 7: {
                if (CustomDialogFragment.dialogListener != null) {
                    // Passes an empty string instead of null as the second argument, which is the
                    // only thing that sets kind 7 apart from kinds 11 to 14.
                    CustomDialogFragment.dialogListener.onButtonClick(button, "");
                }
                fragment.dialog.cancel();
                return;
            }

            case 8: {
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                if (fragment.cancelable) {
                    fragment.dialog.cancel();
                }
                return;
            }

            case 9: {
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                if (fragment.cancelable) {
                    fragment.dialog.cancel();
                }
                return;
            }

            case 10: {
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                if (fragment.cancelable) {
                    fragment.dialog.cancel();
                }
                return;
            }

            case 11: {
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                fragment.dialog.cancel();
                return;
            }

            case 12: {
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                fragment.dialog.cancel();
                return;
            }

            case 13: {
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                fragment.dialog.cancel();
                return;
            }

            case 14: {
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                fragment.dialog.cancel();
                return;
            }

            // Unlisted kinds notify the listener and then always cancel, the same as kinds 11 to
            // 14.
            default: {
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                fragment.dialog.cancel();
                return;
            }
        }
    }
}
