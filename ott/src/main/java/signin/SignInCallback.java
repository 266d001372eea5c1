/*
 * Handles an OtpVerificationFragment sign-in. A failure keeps the error message, or
 * AppConfig.defaultErrorMessage, in otpBuffer, clears loading and tracks the message. It then
 * sends login_errors with that message in underscored form and shows a failure dialog whose action
 * is SignInDialogAction with 1. A success sets pref_key_reload_data. Status 1 or 3 then pushes the
 * user profile, sends signin_OTP and finishes verification, while any other status shows the
 * user's message in a failure dialog with action 0. Nothing runs once the fragment is detached.
 */
package signin;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;

import app.analytics2.DialogType;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import signindialogs.SignInDialogAction;

public class SignInCallback implements UserManager.UserCallback {
    public final OtpVerificationFragment fragment;

    public SignInCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            fragment.otpBuffer = error != null && error.getMessage() != null ? error.getMessage() : AppConfig.defaultErrorMessage;
            fragment.setLoading(false);
            HashMap<String, String> props = new HashMap<>();
            props.put("dialog_key_message", fragment.otpBuffer);
            fragment.trackOtpVerification(fragment.otpBuffer);
            // Clearing extras keeps earlier entries out of this failure's event.
            fragment.extras.clear();
            // The dialog and tracking use the message as received; the event gets it trimmed with
            // spaces made underscores, for example " Wrong code " becomes "Wrong_code".
            fragment.otpBuffer = fragment.otpBuffer.trim().replace(" ", "_");
            fragment.extras.put("error_message",fragment.otpBuffer);
            CleverTapTracker.getInstance().sendEvent("login_errors", fragment.extras);
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, props, null, new SignInDialogAction(this, 1));
        }

    }

    @Override
    public void onSuccess(Object response) {
        User user = (User) response;
        if (fragment.isAdded()) {
            AppPreferences appPreference =  AppPreferences.getInstance(fragment.activity);
            // Set before the status check, so the reload flag is stored on both branches.
            appPreference.editor.putBoolean("pref_key_reload_data", true).commit();
            if (user.getStatus() == 1 || user.getStatus() == 3) {
                HashMap eventMap = new HashMap<>();
                eventMap.put("action", "Verify_OTP");

                CleverTapTracker.getInstance().pushUserProfile(fragment.getActivity());
                CleverTapTracker.getInstance().sendEvent("signin_OTP", eventMap);
                fragment.finishAfterVerify(false);
            }else{
                fragment.setLoading(false);
                HashMap<String, String> props = new HashMap<>();
                props.put("dialog_key_message", user.getMessage());
                fragment.trackOtpVerification(user.getMessage());
                NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, props, null, new SignInDialogAction(this, 0));
            }
            // Runs after either branch, so loading is cleared and preferences are updated even
            // after finishAfterVerify.
            CommonUtils.updateUserPreferences(fragment.activity);
            fragment.setLoading(false);
        }
    }
}
