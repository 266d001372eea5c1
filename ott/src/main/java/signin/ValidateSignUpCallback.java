/*
 * Failure logs the error and toasts its message, when present, with a leading space. On success,
 * the reference key and parsed OTP reference id are stored on the fragment and written into args
 * with the sign-in mode and phone number; no action code is added here. The fragment then shows
 * the OTP screen, sets RESULT_OK, hides its view, cancels the resend timer and stops passcode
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
 * Handles the validate-sign-up result for LandingSignInFragment. On success it fills args and moves to
 * the OTP screen.
 */
public class ValidateSignUpCallback implements UserManager.UserCallback {

    public final LandingSignInFragment fragment;
    /**
     * Bundle from the caller; the success path adds keys to it and passes it to showScreen, so any
     * entries it already held travel along.
     */
    public final Bundle args;

    public ValidateSignUpCallback(LandingSignInFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    /**
     * On error.
     */
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AppLogger.logInfo("validateSignUpResponse" , "response "+error.toString());
        // Only errors with a message produce a toast; the log line is written for every failure.
        if(error.getMessage()!=null) {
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

        // An absent id keeps the fragment's earlier otpReferenceId, which String.valueOf below
        // then writes. Example: "678" becomes 678L and is stored as "678"; a non-numeric id throws
        // NumberFormatException from Long.parseLong.
        if(otpReferenceId != null){
            fragment.otpReferenceId = Long.parseLong(otpReferenceId);
        }

        fragment.referenceKey = referenceKey;
        // pageContext mirrors the reference key.
        fragment.pageContext = referenceKey;


        args.putString(AppConstants.KEY_REFERENCE_KEY, referenceKey);

        String phoneNumber="";
        args.putString(AppConstants.KEY_OTP_REFERENCE_ID,String.valueOf(fragment.otpReferenceId));
        args.putString(AppConstants.KEY_SIGN_IN_MODE,fragment.signInMode);
        // The phone number is taken from target when non-empty, else from mobile, else left as an
        // empty string before it is stored under phone_number.
        if(!TextUtils.isEmpty(response.getValidateUserDetails().getTarget())) {
            phoneNumber=response.getValidateUserDetails().getTarget();
        } else if(!TextUtils.isEmpty(response.getValidateUserDetails().getMobile())) {
            phoneNumber=response.getValidateUserDetails().getMobile();
        }

        args.putString("phone_number",phoneNumber);

       ((FragmentHelperActivity) fragment.activity).showScreen(ScreenType.OTP_VERIFY, args);
        // The OTP screen is shown first; the result is then set and this fragment's view hidden
        // rather than removed.
        fragment.activity.setResult(Activity.RESULT_OK);
        fragment.requireView().setVisibility(View.INVISIBLE);
        if(fragment.resendTimer!=null){
            fragment.resendTimer.cancel();
        }
        // Polling stops in two ways: the flag is set for code that checks it, and any queued
        // pollRunnable is removed from pollHandler.
        fragment.passcodePollingStopped=true;
        fragment.pollHandler.removeCallbacks(fragment.pollRunnable);
    }
}
