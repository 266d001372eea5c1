/*
 * Receives the reply to a password-reset OTP request from ForgotPasswordFragment2 and updates that
 * fragment's views and fields directly. On success it hides the progress bar and restarts the
 * resend countdown. It then shows either the reset-mail dialog or step two, depending on the
 * response's show-OTP flag. On failure it reports the error beside the first input and hides the
 * progress bar.
 */
package signin;

import android.view.View;
import android.widget.Toast;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.OTP;

import video.laminar.tv.chaupal.android.R;

public class EncryptedResetOtpRequestCallback implements UserManager.UserCallback {

    public final ForgotPasswordFragment2 otpFragment;

    public EncryptedResetOtpRequestCallback(ForgotPasswordFragment2 otpFragment) {
        this.otpFragment = otpFragment;
    }

    @Override
    public void onSuccess(Object object) {

        OTP mOtp = (OTP)object;
        otpFragment.progressBar.setVisibility(View.INVISIBLE);
        // The countdown restarts on every success, whichever screen follows.
        otpFragment.resendCountdownTimer.start();
        // A null response, a null flag and a false flag all lead to the mail dialog; only an
        // explicit true shows the OTP step.
        if (mOtp == null || mOtp.getShowOTPScreen() == null || !mOtp.getShowOTPScreen()) {
            if (mOtp != null) {
                Toast.makeText(otpFragment.activity, mOtp.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // showResetMailDialog receives null here when the response itself is null.
            otpFragment.showResetMailDialog(mOtp);
        } else {
            Toast.makeText(otpFragment.activity, mOtp.getMessage(), Toast.LENGTH_SHORT).show();
            // Step two is shown only when step one is still visible, so a success while another
            // step shows leaves the step unchanged.
            if (otpFragment.firstStepContainer.getVisibility() == View.VISIBLE) {
                otpFragment.showStep(2);
            }
        }

        // The reference id is stored as otpId after either branch when a response is present.
        if (mOtp != null) {
            otpFragment.otpId = mOtp.getReferenceId();
        }
    }

    @Override
    public void onFailure(Error error) {

        // The first input is marked with the message and an error
        // background only while step one shows.
        if (otpFragment.firstStepContainer.getVisibility() == View.VISIBLE) {
            otpFragment.firstInputErrorField.setText(error.getMessage());
            otpFragment.firstInputErrorField.setVisibility(View.VISIBLE);
            otpFragment.firstInputField.setBackgroundResource(R.drawable.text_field_background_error);
        }

        // The progress bar is hidden on every failure, whichever step is visible.
        otpFragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
