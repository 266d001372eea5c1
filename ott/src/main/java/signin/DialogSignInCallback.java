/*
 * Handles the result of an OTP verification request from OtpVerificationFragment and does nothing
 * once the fragment is detached. A failure stores the message on the fragment, stops loading,
 * tracks it and shows a failure dialog whose action re-runs validateOTP. A success sets the
 * reload-data preference, sends a sign-in event and finishes the screen.
 */
package signin;

import app.analytics2.DialogType;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.HashMap;

import app.context.AnalyticsTracker;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;

public class DialogSignInCallback implements UserManager.UserCallback {
    public final OtpVerificationFragment fragment;

    public DialogSignInCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            // Falls back to AppConfig.defaultErrorMessage when the error or its message is null,
            // so tracking and the dialog always get text.
            fragment.otpBuffer = error != null && error.getMessage() != null ? error.getMessage() : AppConfig.defaultErrorMessage;
            fragment.setLoading(false);
            HashMap<String, String> inputparams = new HashMap<>();
            inputparams.put("dialog_key_message", fragment.otpBuffer);
            fragment.trackOtpVerification(fragment.otpBuffer);
            // The dialog callback ignores its view and data arguments and re-runs validateOTP as a
            // retry.
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, inputparams, null, (view, data) -> fragment.validateOTP());
        }
    }

    @Override
    public void onSuccess(Object o) {
        String entitlement = (String) o;
        if (fragment.isAdded()) {
            // commit() stores the reload flag synchronously, before finishAfterVerify(false) runs.
            AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();
            CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
            AnalyticsHelper analyticsManager = AnalyticsHelper.getInstance();
            // The user detail parameters are built starting from an empty map.
            cleverTapTracker.sendEvent("signin_completed", analyticsManager.getUserDetailsParams(new HashMap()));
            fragment.finishAfterVerify(false);
        }
    }
}
