/*
 * Handles the result of a resend-OTP request on SignInFragment. Success ends loading, hides any
 * inline error, restores the focused field background, shows the server message as a toast and
 * restarts the OTP timer. Failure ends loading, re-enables the resend control and shows the error
 * through CardUtils.
 */
package signin;

import android.view.View;
import android.widget.Toast;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import video.laminar.tv.chaupal.android.R;

import cards.CardUtils;

public class ResendOtpCallback implements UserManager.UserCallback  {

    public final SignInFragment fragment;

    public ResendOtpCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String message = (String) response;
        if (!fragment.isAdded()) return;
        fragment.setLoading(false);
        // Clears any error left from a previous attempt before the new code is typed.
        fragment.errorText.setText("");
        fragment.errorText.setVisibility(View.INVISIBLE);
        fragment.otpField.setBackgroundResource(R.drawable.text_field_background_focused);
        Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show();
        // Restarts the countdown only after a successful resend.
        fragment.otpTimer.start();

    }

    @Override
    public void onFailure(Error error) {
        if (!fragment.isAdded()) return;
        fragment.setLoading(false);
        // Re-enabling lets the user try the resend again after a failure.
        fragment.setResendEnabled(true);
        CardUtils.showError(error, fragment.activity, 0);
    }
}
