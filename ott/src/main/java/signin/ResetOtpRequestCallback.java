/*
 * Handles the answer to a password reset OTP request on ForgotPasswordFragment2. Success hides
 * progress, starts the resend countdown, and then either moves from step 1 to step 2 when the OTP
 * screen is requested or shows the reset mail dialog. Failure marks the first input as wrong.
 */
package signin;

import android.view.View;
import android.widget.Toast;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.OTP;

import video.laminar.tv.chaupal.android.R;

public class ResetOtpRequestCallback implements UserManager.UserCallback {

    public final ForgotPasswordFragment2 fragment;

    public ResetOtpRequestCallback(ForgotPasswordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        OTP otp = (OTP) object;
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.resendCountdownTimer.start();
        // The screen flag is a boxed Boolean checked for null first. A null otp, or a missing or
        // false flag, takes the dialog path, which receives otp even when it is null.
        if(otp != null && otp.getShowOTPScreen()!=null && otp.getShowOTPScreen()){
            Toast.makeText(fragment.activity, otp.getMessage(), Toast.LENGTH_SHORT).show();
            if (fragment.firstStepContainer.getVisibility() == View.VISIBLE) {
                fragment.showStep(2);
            }
        }else{
            if (otp != null)
                Toast.makeText(fragment.activity, otp.getMessage(), Toast.LENGTH_SHORT).show();
            fragment.showResetMailDialog(otp);
        }

        // The reference id is stored after either path; a null otp leaves the previous otpId in
        // place.
        if (otp != null)
            fragment.otpId = otp.getReferenceId();
    }

    @Override
    public void onFailure(Error error) {

        if (fragment.firstStepContainer.getVisibility() == View.VISIBLE) {
            fragment.firstInputErrorField.setText(error.getMessage());
            fragment.firstInputErrorField.setVisibility(View.VISIBLE);
            fragment.firstInputField.setBackgroundResource(R.drawable.text_field_background_error);
        }
        fragment.progressBar.setVisibility(View.INVISIBLE);

    }
}
