/*
 * Sends a custom dialog's button taps to the static dialogListener, which all CustomDialogFragment
 * instances share, and then usually cancels the dialog. The action type fixed at construction
 * decides two things: the second value passed along with the button, and whether cancelling
 * depends on the dialog's cancelable flag.
 */
package app.details2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class DialogButtonClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it stays fixed for the life of this listener.
     */
    public final int actionType;
    public final CustomDialogFragment dialog;

    /**
     * The button passed to the listener, which is not necessarily the view that was clicked.
     */
    public final AppCompatButton button;

    public DialogButtonClickListener(CustomDialogFragment dialog, AppCompatButton button, int type) {
        this.actionType = type;
        this.dialog = dialog;
        this.button = button;
    }
    @Override
    public void onClick(View view) {
        // Types 0 and 2 pass an empty string and every other type passes null. Type 1 never
        // cancels, types 6 and 7 cancel only when cancelable is set, and all other types cancel,
        // including unknown ones.
        switch (actionType) {

            case 0:

                // The static listener may be unset; the dialog is still cancelled in that case.
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button,"");
                }
                dialog.dialog.cancel();
                break;

            // Notifies the listener and leaves the dialog open.
            case 1:
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button,null);
                }
                break;

            case 2:
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button,"");
                }
                dialog.dialog.cancel();
                break;

            case 3:
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button,null);
                }

                dialog.dialog.cancel();
                break;

            case 4:
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button, null);
                }
                dialog.dialog.cancel();
                break;

            case 5:
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button,null);
                }

                dialog.dialog.cancel();
                break;

            case 6:
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button,null);
                }
                // A dialog that is not cancelable stays visible after the listener has been told.
                if (dialog.cancelable) {
                    dialog.dialog.cancel();
                }
                break;
            case 7:
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button,null);
                }
                if (dialog.cancelable) {
                    dialog.dialog.cancel();
                }
                break;

            // Unknown types behave like types 3 to 5: notify with null, then cancel.
            default:
                if (CustomDialogFragment.dialogListener != null) {
                    CustomDialogFragment.dialogListener.onButtonClick(button,null);
                }
                dialog.dialog.cancel();
                break;
        }
    }
}
