/*
 * Handles a String-result sign-in for OtpVerificationFragment. On success it sends
 * signin_completed, commits the reload flag and finishes verification. On failure it ends loading,
 * tracks the message and shows it in a dialog that empties the OTP field on dismiss. Both methods
 * skip all work once the fragment is detached.
 */
package signin;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import app.analytics2.DialogType;
import app.context.AnalyticsTracker;

import java.util.HashMap;
import com.evberen.ott.utils.AnalyticsHelper;

public class PlainLoginResultCallback implements UserManager.UserCallback {
    public final OtpVerificationFragment fragment;

    public PlainLoginResultCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String message = (String) response;
        // Runs only while the fragment is added; otherwise the result is dropped.
        if (fragment.isAdded()) {
            CleverTapTracker.getInstance().sendEvent("signin_completed", AnalyticsHelper.getInstance().getLoginParams(fragment.getActivity()));
            AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();
            // Control passes to the fragment; what false selects is decided inside
            // finishAfterVerify.
            fragment.finishAfterVerify(false);
        }
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            // Uses AppConfig.DEFAULT_ERROR_MESSAGE when error or its message is null, and stores
            // the result in the shared otpBuffer field.
            fragment.otpBuffer = error != null && error.getMessage() != null ? error.getMessage() : AppConfig.DEFAULT_ERROR_MESSAGE;
            HashMap<String, String> messageMap = new HashMap<>();
            messageMap.put("dialog_key_message", fragment.otpBuffer);
            // The same text is tracked and shown, so analytics and dialog stay in step.
            fragment.trackOtpVerification(fragment.otpBuffer);
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, messageMap, null, (key, data) -> {
                // Emptying the field lets the user type a fresh code after dismissing.
                fragment.otpField.setText("");
            });
        }
    }
}
