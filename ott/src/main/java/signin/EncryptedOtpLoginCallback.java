/*
 * Handles the result of an encrypted OTP sign-in for OtpVerificationFragment. A User response
 * whose status is 1 or 3 sends analytics and finishes verification. Any other status shows its
 * message in a failure dialog that empties the OTP field. onFailure first records a cleaned error
 * text in the fragment's shared extras for the login_errors event. It then either opens device
 * management or shows and tracks the error. Both methods do nothing once the fragment is detached.
 */
package signin;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import app.analytics2.DialogType;

import java.util.HashMap;

public class EncryptedOtpLoginCallback implements UserManager.UserCallback {
    public final OtpVerificationFragment fragment;

    public EncryptedOtpLoginCallback(OtpVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        User user = (User) response;
        if (!fragment.isAdded()) return;

        // Set for every User response before the status is checked, and commit writes it
        // synchronously.
        AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();
        // only statuses 1 and 3 count as a completed sign-in
        if (user.getStatus() != 1 && user.getStatus() != 3) {
            fragment.setLoading(false);
            HashMap<String, String> messageMap = new HashMap<>();
            messageMap.put("dialog_key_message", user.getMessage());
            fragment.trackOtpVerification(user.getMessage());
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, messageMap, null, (key, data) -> {
                fragment.otpField.setText("");
            });
        } else {
            CleverTapTracker.getInstance().pushUserProfile(fragment.getActivity());
            HashMap<String, Object> map = new HashMap<>();
            // Tags the signin_OTP event with the verification step.
            map.put("action", "Verify_OTP");
            CleverTapTracker.getInstance().sendEvent("signin_OTP", map);
            // Control passes to the fragment; false is interpreted inside finishAfterVerify.
            fragment.finishAfterVerify(false);
        }
        // Shared tail of both branches: refreshes user preferences, then clears the loading state.
        CommonUtils.updateUserPreferences(fragment.activity);
        fragment.setLoading(false);
    }

    @Override
    public void onFailure(Error error) {
        if (!fragment.isAdded()) return;
        // Falls back to the default message when error or its message is null, so the string calls
        // below cannot see null.
        fragment.otpBuffer = error != null && error.getMessage() != null ? error.getMessage() : AppConfig.DEFAULT_ERROR_MESSAGE;
        fragment.setLoading(false);
        HashMap<String, String> messageMap = new HashMap<>();
        // Clears the shared extras map so only this error's key reaches the login_errors event.
        fragment.extras.clear();
        // Example: " Session expired " becomes "Session_expired"; trim runs first so outer spaces
        // are dropped, not underscored.
        fragment.otpBuffer = fragment.otpBuffer.trim().replace(" ", "_");
        fragment.extras.put("error_message", fragment.otpBuffer);
        CleverTapTracker.getInstance().sendEvent("login_errors", fragment.extras);
        // code 101 with a token and a session limit: let the user manage the signed-in devices
        if(error != null && error.getCode() == 101 && error.getDetails() != null && error.getDetails().getAuth_token() != null && error.getDetails().getAuth_token().length() > 0 && error.getDetails().getMaxSessionCount() != null){
            // Parses the session limit string, e.g. "2" gives 2; a non-numeric value throws
            // NumberFormatException here.
            OtpVerificationFragment.openManageDevices(fragment, fragment.rawPhoneNumber, error.getDetails().getAuth_token(), Integer.parseInt(error.getDetails().getMaxSessionCount()));
        }else {
            // The message is read again from error because otpBuffer now holds the underscored
            // analytics form.
            messageMap.put("dialog_key_message", error != null && error.getMessage() != null ? error.getMessage() : AppConfig.DEFAULT_ERROR_MESSAGE);
            // Tracking happens only on this dialog path, not when device management is opened.
            fragment.trackOtpVerification(error != null && error.getMessage() != null ? error.getMessage() : AppConfig.DEFAULT_ERROR_MESSAGE);
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, messageMap, null, (key, data) -> {
                fragment.otpField.setText("");
            });
        }
    }
}
