/*
 * Handles the answer to an OTP check on ForgotPasswordFragment2. Both outcomes hide the progress
 * bar, and each acts only while the second step is visible. Success moves to step 3; failure shows
 * the error message on the OTP field with the error background and reveals the resend button.
 */
package signin;

import android.view.View;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import video.laminar.tv.chaupal.android.R;

public class PasscodeVerifyCallback implements UserManager.UserCallback {


    public final ForgotPasswordFragment2 fragment;

    public PasscodeVerifyCallback(ForgotPasswordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        String url = (String) object;
        fragment.progressBar.setVisibility(View.INVISIBLE);
        if (fragment.secondStepContainer.getVisibility() == View.VISIBLE) {
            fragment.showStep(3);
        }
    }

    @Override
    public void onFailure(Error error) {

        if (fragment.secondStepContainer.getVisibility() == View.VISIBLE) {
            fragment.otpErrorField.setText(error.getMessage());
            fragment.otpErrorField.setVisibility(View.VISIBLE);
            fragment.otpField.setBackgroundResource(R.drawable.text_field_background_error);
            fragment.actionResendOtpButton.setVisibility(View.VISIBLE);
        }
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }

}
