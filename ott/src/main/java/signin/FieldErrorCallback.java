/*
 * Shows the result of a ForgotPasswordFragment request on the OTP step. A failure puts the error
 * message under the OTP field, marks that field as in error and offers the resend button. A
 * success moves the fragment to step 3. Both paths hide the progress bar, and neither touches the
 * fragment once it is no longer added.
 */
package signin;

import android.view.View;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import video.laminar.tv.chaupal.android.R;

public class FieldErrorCallback implements UserManager.UserCallback {
    public final ForgotPasswordFragment fragment;

    public FieldErrorCallback(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            // The OTP views change only while the second step is visible; on any other step a
            // failure just hides the progress bar.
            if (fragment.secondStepContainer.getVisibility() == View.VISIBLE) {
                fragment.otpErrorField.setText(error.getMessage());
                fragment.otpErrorField.setVisibility(View.VISIBLE);
                fragment.otpField.setBackgroundResource(R.drawable.text_field_background_error);
                fragment.resendOtpButton.setVisibility(View.VISIBLE);
            }
            fragment.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSuccess(Object response) {
        String status = (String) response;
        if (fragment.isAdded()) {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            if (fragment.secondStepContainer.getVisibility() == View.VISIBLE) {
                fragment.showStep(3);
            }
        }
    }
}
