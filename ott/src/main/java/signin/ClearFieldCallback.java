/*
 * Handles the result of a UserManager request for an OtpVerificationFragment. A failure stores the
 * error text in the fragment's otpBuffer, ends the loading state, re-enables resend and toasts the
 * text. A success clears the inline OTP error, restores the focused field background, toasts the
 * server string and restarts the resend countdown.
 */
package signin;

import android.view.View;
import android.widget.Toast;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ottsdk.managers.User.UserManager;

import video.laminar.tv.chaupal.android.R;

public class ClearFieldCallback implements UserManager.UserCallback {

    public final OtpVerificationFragment fragment;

    public ClearFieldCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On error.
     */
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Both branches act only while the fragment is attached, so a response that arrives after
        // leaving the screen touches no views.
        if (fragment.isAdded()) {
            String errorMessage;
            // A null error or a null message falls back to AppConfig.DEFAULT_ERROR_MESSAGE rather
            // than passing null to otpBuffer and the toast.
            if (error != null && error.getMessage() != null) {
                errorMessage = error.getMessage();
            } else {
                errorMessage = AppConfig.DEFAULT_ERROR_MESSAGE;
            }
            fragment.otpBuffer = errorMessage;
            fragment.setLoading(false);
            fragment.setResendEnabled(true);
            Toast.makeText(fragment.activity, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success.
     */
    @Override
    public void onSuccess(Object successResponse) {
        String response = (String) successResponse;
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            fragment.otpErrorField.setText("");
            fragment.otpErrorField.setVisibility(View.INVISIBLE);
            fragment.otpField.setBackgroundResource(R.drawable.text_field_background_focused);
            Toast.makeText(fragment.activity, response, Toast.LENGTH_SHORT).show();
            fragment.resendTimer.start();
        }
    }
}
