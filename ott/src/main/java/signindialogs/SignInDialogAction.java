package signindialogs;

import android.widget.Button;

import app.dialogs.DialogActionListener;
import signin.OtpVerificationFragment;
import signin.ResendSignInCallback;
import signin.SignInCallback;

/**
 * Button of the failure popup after an OTP sign-in (kind 0: the server refused the user, 1: the
 * request failed): the entered OTP is cleared and the keyboard takes focus for a new try.
 */
public class SignInDialogAction implements DialogActionListener {
    public final Object callback;
    public final int kind;

    public SignInDialogAction(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(Button button, Object data) {
        OtpVerificationFragment fragment = callback instanceof SignInCallback
                ? ((SignInCallback) callback).fragment : ((ResendSignInCallback) callback).fragment;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.otpField.setText("");
        if (fragment.keyboardRecyclerView != null) {
            fragment.keyboardRecyclerView.requestFocus();
        }
    }
}
