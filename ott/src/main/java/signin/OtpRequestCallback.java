/*
 * Handles an OTP request made from the first step of ForgotPasswordFragment. A failure shows the
 * message under the first input and marks that input as in error. A success starts the resend
 * timer, toasts the OTP message, moves to step 2 and keeps the OTP reference id in the fragment's
 * selectedIndex field. Either way the progress bar is hidden, and only while the fragment is
 * added.
 */
package signin;

import android.view.View;
import android.widget.Toast;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.OTP;

import video.laminar.tv.chaupal.android.R;

public class OtpRequestCallback implements UserManager.UserCallback {
    public final ForgotPasswordFragment fragment;

    public OtpRequestCallback(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            if (fragment.firstStepContainer.getVisibility() == View.VISIBLE) {
                fragment.firstInputErrorField.setText(error.getMessage());
                fragment.firstInputErrorField.setVisibility(View.VISIBLE);
                fragment.firstInputField.setBackgroundResource(R.drawable.text_field_background_error);
            }
            fragment.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSuccess(Object response) {
        OTP otp = (OTP) response;
        if (fragment.isAdded()) {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.resendTimer.start();
            Toast.makeText(fragment.activity, otp.getMessage(), Toast.LENGTH_SHORT).show();
            if (fragment.firstStepContainer.getVisibility() == View.VISIBLE) {
                fragment.showStep(2);
            }
            // The reference id is stored whatever step is showing, so each later OTP response
            // replaces the previous one.
            fragment.selectedIndex = otp.getReferenceId();
        }
    }
}
