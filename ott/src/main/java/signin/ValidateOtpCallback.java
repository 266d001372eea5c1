/*
 * Failure logs the error and toasts its message, when present, with a leading space. On success,
 * the validate-user details supply the reference key and OTP reference id, stored on the fragment
 * and in args along with the action code, sign-in mode and phone number. After showing the OTP
 * screen, the fragment sets RESULT_OK, hides its view, cancels the resend timer and stops passcode
 * polling.
 */
package signin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.UserResponse;

import app.analytics2.ScreenType;

/**
 * Handles the validate-OTP result for LandingSignInFragment. On success it fills args and moves to the
 * OTP screen.
 */
public class ValidateOtpCallback implements UserManager.UserCallback {

    public final LandingSignInFragment fragment;
    /**
     * Bundle from the caller; the success path adds keys to it and passes it on, so any entries it
     * already held reach the OTP screen too.
     */
    public final Bundle args;

    public ValidateOtpCallback(LandingSignInFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    /**
     * On error.
     */
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AppLogger.logInfo("validateSignUpResponse", "response " + error.toString());
        // The toast appears only when the error has a message.
        if (error.getMessage() != null) {
            Toast.makeText(fragment.activity, " " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success.
     */
    @Override
    public void onSuccess(Object successResponse) {
        UserResponse response = (UserResponse) successResponse;
        AppLogger.logInfo("validateSignUpResponse", "response " + response.toString());

        String referenceKey = response.getValidateUserDetails().getReferenceKey();
        String otpReferenceId = response.getValidateUserDetails().getOtpReferenceId();

        // If the id is absent, the fragment keeps its earlier otpReferenceId, and that earlier
        // value is what goes into args below. Example: "12345" is parsed to 12345L and written
        // back as "12345"; a non-numeric id makes Long.parseLong throw NumberFormatException.
        if (otpReferenceId != null) {
            fragment.otpReferenceId = Long.parseLong(otpReferenceId);
        }

        fragment.referenceKey = referenceKey;
        // pageContext is given the same reference key.
        fragment.pageContext = referenceKey;

        args.putString(AppConstants.KEY_REFERENCE_KEY, referenceKey);
        args.putString(AppConstants.KEY_OTP_REFERENCE_ID,String.valueOf(fragment.otpReferenceId));
        args.putInt(AppConstants.KEY_ACTION_CODE, response.getActionCode());
        args.putString(AppConstants.KEY_SIGN_IN_MODE, fragment.signInMode);
        String phoneNumber="";
        // The phone number prefers target, then mobile, else an empty string. For example, an
        // empty target with a non-empty mobile puts the mobile value under phone_number.
        if(!TextUtils.isEmpty(response.getValidateUserDetails().getTarget())) {
            phoneNumber=response.getValidateUserDetails().getTarget();
        } else if(!TextUtils.isEmpty(response.getValidateUserDetails().getMobile())) {
            phoneNumber=response.getValidateUserDetails().getMobile();
        }

        args.putString("phone_number",phoneNumber);

        ((FragmentHelperActivity) fragment.activity).showScreen(ScreenType.OTP_VERIFY, args);
        // The screen switch happens first; the result is then set to RESULT_OK and this fragment's
        // view is hidden rather than removed.
        fragment.activity.setResult(Activity.RESULT_OK);
        fragment.requireView().setVisibility(View.INVISIBLE);
        if (fragment.resendTimer != null) {
            fragment.resendTimer.cancel();
        }
        // Both steps end passcode polling: the flag is set for code that reads it, and
        // removeCallbacks drops any pollRunnable still queued on pollHandler.
        fragment.passcodePollingStopped = true;
        fragment.pollHandler.removeCallbacks(fragment.pollRunnable);
    }
}
