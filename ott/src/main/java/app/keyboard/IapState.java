package app.keyboard;

import android.inputmethodservice.Keyboard;
import android.widget.EditText;
import android.widget.TextView;

import app.tv.focus.KeyboardActionHandler;
import app.ui.UserProfilesFragment;

/**
 * The on-screen keyboard of the profile PIN dialog: digits go into the PIN field and into the
 * next of the four PIN boxes, delete takes the last one back.
 */
public class IapState implements KeyboardActionHandler {
    public final UserProfilesFragment fragment;
    public final TextView pinField;

    public IapState(UserProfilesFragment fragment, TextView pinField) {
        this.fragment = fragment;
        this.pinField = pinField;
    }

    @Override
    public void onKeyPressed(Keyboard.Key key) {
        EditText[] boxes = {fragment.firstInput, fragment.secondInput, fragment.thirdInput, fragment.fourthInput};
        String pin = pinField != null ? pinField.getText().toString() : "";
        if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
            if (pin.length() == 0) return;
            pin = pin.substring(0, pin.length() - 1);
            if (pin.length() < boxes.length) boxes[pin.length()].setText("");
        } else if (key.label != null && Character.isDigit(key.label.charAt(0)) && pin.length() < boxes.length) {
            boxes[pin.length()].setText(key.label);
            pin = pin + key.label;
        } else {
            return;
        }
        if (pinField != null) pinField.setText(pin);
    }
}
