/*
 * When the resent OTP arrives, stores its reference id on the LandingSignInFragment and copies the
 * id, target and sign-in mode into args. It then opens the OTP verification screen, sets
 * RESULT_OK, hides this fragment's view, and stops the resend timer and passcode polling. A
 * failure clears loading and calls signupValidate with true. This happens only while the fragment
 * is added and both its activity and hostActivity exist. hostActivity is cast to
 * FragmentHelperActivity, so it must be one.
 */
package signin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.OTP;

import app.analytics2.ScreenType;
import com.evberen.ott.utils.AppConstants;
import video.laminar.tv.chaupal.android.R;

/**
 * Handles the OTP resend request from LandingSignInFragment. args is the caller's Bundle; it is filled
 * here and handed to the OTP verification screen.
 */
public class OtpResendCallback implements UserManager.UserCallback {
    public final LandingSignInFragment fragment;
    public final Bundle args;

    public OtpResendCallback(LandingSignInFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            if (fragment.getActivity() != null && fragment.hostActivity != null) {
                if (error != null && error.getCode() != null && error.getCode() != -4) {
                }
                LandingSignInFragment.signupValidate(fragment, true);
            }
        }
    }

    @Override
    public void onSuccess(Object response) {
        // Returning early here matters because requireView further down throws when the view is
        // gone.
        if (!fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        OTP otp = (OTP) response;
        fragment.setLoading(false);
        // The id is cast to long and then written to args as a decimal string, so a reference id
        // of 42 is stored as "42".
        fragment.otpReferenceId = (long) otp.getReferenceId();
        args.putString(AppConstants.OTP_REFERENCE_ID, "" + fragment.otpReferenceId);
        args.putString("phone_number", otp.getTarget());
        args.putString(AppConstants.SIGN_IN_MODE, fragment.signInMode);
        ((FragmentHelperActivity) fragment.hostActivity).showScreen(ScreenType.OTP_VERIFY, args);

        fragment.hostActivity.setResult(Activity.RESULT_OK);
        fragment.requireView().setVisibility(View.INVISIBLE);
        if (fragment.resendTimer != null) {
            fragment.resendTimer.cancel();
        }
        // Polling is stopped two ways: the flag is set and any pending pollRunnable is removed
        // from pollHandler.
        fragment.passcodePollingStopped = true;
        fragment.pollHandler.removeCallbacks(fragment.pollRunnable);

        Toast.makeText(fragment.hostActivity, fragment.getString(R.string.otp_has_sent_to_target) + otp.getTarget(), Toast.LENGTH_SHORT).show();
    }
}
