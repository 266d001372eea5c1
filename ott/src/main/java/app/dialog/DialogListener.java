package app.dialog;

import android.widget.Button;

import app.dialogs.DialogActionListener;
import video.laminar.tv.chaupal.android.R;

/**
 * A popup listener told which of the two buttons was pressed: the primary one or the other.
 */
public interface DialogListener extends DialogActionListener {
    void onPositiveClick();

    void onNegativeClick();

    @Override
    default void onButtonClick(Button button, Object data) {
        if (button != null && button.getId() == R.id.primaryActionTextView) {
            onPositiveClick();
        } else {
            onNegativeClick();
        }
    }
}
