/*
 * Reacts to the outcome of a resend request for LandingSignInFragment. Success clears the error
 * line, restores the focused OTP field background, toasts the returned message and restarts the
 * resend timer; failure re-enables resend and reports the error through CardUtils.
 */
package signin;

import android.view.View;
import android.widget.Toast;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import video.laminar.tv.chaupal.android.R;

import cards.CardUtils;

/**
 * Handles the result of an OTP resend from LandingSignInFragment.
 */
public class LandingOtpResendCallback implements UserManager.UserCallback {
    public final LandingSignInFragment fragment;

    public LandingOtpResendCallback(LandingSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        String message = (String) data;
        // Nothing is touched once the fragment is detached, because its views and host may no
        // longer exist.
        if (!fragment.isAdded()) return;
        fragment.setLoading(false);
        fragment.errorText.setText("");
        fragment.errorText.setVisibility(View.INVISIBLE);
        fragment.otpField.setBackgroundResource(R.drawable.text_field_background_focused);
        Toast.makeText(fragment.hostActivity, message, Toast.LENGTH_SHORT).show();
        // The countdown restarts only on success; after a failure onFailure re-enables resend
        // instead.
        fragment.resendTimer.start();
    }

    @Override
    public void onFailure(Error error) {
        if (!fragment.isAdded()) return;
        fragment.setLoading(false);
        // Loading is cleared before resend is re-enabled, so the user can retry at once.
        fragment.setResendEnabled(true);
        CardUtils.showError(error, fragment.hostActivity, 0);
    }
}
