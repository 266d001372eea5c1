/*
 * Takes the result of an OTP verification request and applies it to the OtpVerificationFragment it
 * was built with. Both callbacks act only while that fragment is still added. On failure, the
 * fragment's otpBuffer holds the error text, loading is cleared and the text is toasted. On
 * success, the "signin_completed" event is sent with login params, the reload flag is committed
 * and loading is cleared before the toast and finishAfterVerify(true).
 */
package signin;

import android.widget.Toast;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.UserResponse;

import app.context.AnalyticsTracker;

/**
 * Like EmailSignInCallback, but success also shows the message from the returned user details
 * before finishAfterVerify(true).
 */
public class EmailSignInMessageCallback implements UserManager.UserCallback {
    public final OtpVerificationFragment fragment;

    public EmailSignInMessageCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            // A null error and an error with a null message both fall back to
            // DEFAULT_ERROR_MESSAGE, so the toast always has text to show.
            if (error == null || error.getMessage() == null) {
                fragment.otpBuffer = AppConfig.DEFAULT_ERROR_MESSAGE;
            } else {
                fragment.otpBuffer = error.getMessage();
            }
            fragment.setLoading(false);
            Toast.makeText(fragment.activity, fragment.otpBuffer, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The cast runs before the isAdded() check, so a response of another type throws even when
        // the fragment is detached.
        UserResponse userData = (UserResponse) response;
        if (fragment.isAdded()) {

            CleverTapTracker eventTracker = CleverTapTracker.getInstance();
            AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
            // The event is sent before the reload flag is committed, using params built from the
            // fragment's activity.
            eventTracker.sendEvent("signin_completed", analyticsHelper.getLoginParams(fragment.getActivity()));

            // request a data reload after sign-in
            AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();

            fragment.setLoading(false);
            // The response must be a UserResponse carrying user details; the toast shows their
            // message.
            Toast.makeText(fragment.activity, userData.getUserDetails().getMessage(), Toast.LENGTH_SHORT).show();
            // The screen is left only after loading is cleared and the message is toasted.
            fragment.finishAfterVerify(true);
        }
    }
}
