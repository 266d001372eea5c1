/*
 * Handles an OTP verification result for OtpVerificationFragment the same way DialogSignInCallback
 * does, and skips all work once the fragment is detached. A failure shows a failure dialog whose
 * action re-runs validateOTP. A success marks data for reload, sends signin_completed and finishes
 * the screen.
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

public class OtpVerifyRetryCallback implements UserManager.UserCallback {
    public final OtpVerificationFragment fragment;

    public OtpVerifyRetryCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            // The failure text is kept in otpBuffer so tracking and the dialog share it, with
            // AppConfig.defaultErrorMessage when none is given.
            fragment.otpBuffer = error != null && error.getMessage() != null ? error.getMessage() : AppConfig.defaultErrorMessage;
            fragment.setLoading(false);
            final HashMap<String, String> infoMap = new HashMap<>();
            infoMap.put("dialog_key_message", fragment.otpBuffer);
            fragment.trackOtpVerification(fragment.otpBuffer);
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, infoMap, null, (view, data) -> {
                fragment.validateOTP();
            });
        }
    }

    @Override
    public void onSuccess(Object o) {
        String entitlement = (String) o;
        if (fragment.isAdded()) {
            // commit() writes the reload flag synchronously, so it is stored before
            // finishAfterVerify(false) runs.
            AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();
            CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
            AnalyticsHelper analyticsManager = AnalyticsHelper.getInstance();
            cleverTapTracker.sendEvent("signin_completed", analyticsManager.getUserDetailsParams(new HashMap()));
            fragment.finishAfterVerify(false);
        }
    }
}
