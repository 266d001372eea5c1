/*
 * Forwards a dialog's dismiss callback to the owning fragment's onDismiss with the same
 * DialogInterface. The switch holds only a default branch, so the kind number never changes the
 * outcome.
 */
package app.details2;

import android.content.DialogInterface;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final CustomDialogFragment fragment;

    public DialogDismissListener(CustomDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch(this.kind) {
            default:
                this.fragment.onDismiss(dialogInterface);
        }
    }
}
