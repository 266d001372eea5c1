package app.dialogs;

import android.widget.Button;

/**
 * Receives the button clicks and the dismissal of an app dialog.
 */
public interface DialogActionListener {

    void onButtonClick(Button button, Object data);

    default void onDismiss() {
    }
}
