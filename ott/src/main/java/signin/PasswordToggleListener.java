/*
 * Shows or hides a typed password when a checkable button changes, for one of four fragment types
 * picked by index. When checked, the field gets the visible-password variation; when unchecked, it
 * gets the hidden-password variation. Each is combined with TYPE_CLASS_TEXT. The two
 * forgot-password fragments also apply it to the re-entry field, and each branch except
 * SignUpFragment's restores the fragment's saved typefaces.
 */
package signin;

import android.text.InputType;
import android.widget.CompoundButton;

import app.signup.SignUpFragment;
import app.ui.BaseContentFragment;

public final class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Kept as Object and cast inside onCheckedChanged, since the constructor accepts any
     * BaseContentFragment.
     */
    public final Object target;
    public final int index;

    public PasswordToggleListener(BaseContentFragment fragment, int index) {
        this.index = index;
        this.target = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The index must match the fragment passed in: 0 is ForgotPasswordFragment, 1 is
        // ForgotPasswordFragment2, 2 is EmailSignInFragment, and anything else is SignUpFragment. A
        // mismatch throws ClassCastException.
        switch (index) {
            case 0: {
                ForgotPasswordFragment fragment = (ForgotPasswordFragment) target;
                int inputType = isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
                // TYPE_CLASS_TEXT is ORed in because a variation alone has no input class. Checked
                // gives 0x1 | 0x90 = 0x91, and unchecked gives 0x1 | 0x80 = 0x81.
                fragment.passwordField.setInputType(inputType | InputType.TYPE_CLASS_TEXT);
                // Setting a password input type can switch the field to a monospace font, so the
                // fragment's saved typeface is put back after each change.
                fragment.passwordField.setTypeface(fragment.passwordTypeface);
                fragment.reEnterPasswordField.setInputType(inputType | InputType.TYPE_CLASS_TEXT);
                fragment.reEnterPasswordField.setTypeface(fragment.reEnterPasswordTypeface);
                break;
            }
            case 1: {
                ForgotPasswordFragment2 fragment = (ForgotPasswordFragment2) target;
                int inputType = isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
                fragment.passwordField.setInputType(inputType | InputType.TYPE_CLASS_TEXT);
                fragment.passwordField.setTypeface(fragment.passwordTypeface);
                fragment.reEnterPasswordField.setInputType(inputType | InputType.TYPE_CLASS_TEXT);
                fragment.reEnterPasswordField.setTypeface(fragment.reEnterPasswordTypeface);
                break;
            }
            case 2: {
                EmailSignInFragment fragment = (EmailSignInFragment) target;
                int inputType = isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
                fragment.passwordField.setInputType(inputType | InputType.TYPE_CLASS_TEXT);
                fragment.passwordField.setTypeface(fragment.passwordTypeface);
                break;
            }
            default: {
                // Only the input type changes in this branch; no typeface is reapplied.
                SignUpFragment fragment = (SignUpFragment) target;
                int inputType = isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
                fragment.passwordField.setInputType(inputType | InputType.TYPE_CLASS_TEXT);
                break;
            }
        }
    }
}
