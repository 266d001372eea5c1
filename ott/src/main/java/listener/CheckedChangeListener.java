package listener;

import android.text.InputType;
import android.widget.CompoundButton;

import app.account.ChangePasswordFragment;

/**
 * Check changes of a screen's check box. Mode 3: the change-password screen's "show password"
 * box shows the three password fields in plain text while checked and masks them otherwise.
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int mode;

    public CheckedChangeListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ChangePasswordFragment fragment = (ChangePasswordFragment) owner;
        int type = InputType.TYPE_CLASS_TEXT | (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD);
        fragment.currentPasswordField.setInputType(type);
        fragment.newPasswordField.setInputType(type);
        fragment.confirmPasswordField.setInputType(type);
    }
}
