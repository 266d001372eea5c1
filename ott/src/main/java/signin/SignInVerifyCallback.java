/*
 * Handles the result of a sign-in submitted from SignInFragment. Success re-enables the right
 * button, clears the stored selectedAudio value, navigates after sign-in and, when
 * AppConfig.isNavigateAfterLogin is set, loads configuration data. Failure with code -40 opens the
 * OTP verification screen with the reference id and number. Any other failure shows the error in a
 * dialog. Both outcomes end with submission allowed again.
 */
package signin;

import android.os.Bundle;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;
import app.analytics2.DialogType;
import app.analytics2.ScreenType;

import java.util.HashMap;

public class SignInVerifyCallback  implements
        UserManager.UserCallback
     {
    public final SignInFragment fragment;

    public SignInVerifyCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        User userResponse = (User) response;
        if (!fragment.isAdded()) return;
        // The button may be null, so it is checked before being re-enabled.
        if (fragment.rightButton != null) fragment.rightButton.setEnabled(true);

        // Writing null for selectedAudio clears that stored preference.
        fragment.prefsHelper.editor.putString("selectedAudio", null).commit();
        // Navigation runs first; configuration loading follows only when the flag is set.
        SignInFragment.navigateAfterSignIn(fragment);
        if (AppConfig.isNavigateAfterLogin) {
            fragment.loadConfigurationData();
        }
        AppLogger.log("signIn", " login successEnc");
    }

    @Override
    public void onFailure(Error error) {
        if (!fragment.isAdded()) return;

        if (fragment.rightButton != null) {
            fragment.rightButton.setEnabled(true);
        }

        AppLogger.log("signIn", " error success");

        // sign-in not complete: continue with OTP verification
        if (Integer.valueOf(-40).equals(error.getCode())) {
            AppLogger.log("signIn", " ERROR_CODE_SIGN_IN_NOT_COMPLETE");

            Bundle args = new Bundle();
            // The reference id is added only when the error carries details.
            if (error.getDetails() != null)
                args.putString(AppConstants.REFERENCE_ID, error.getDetails().getReferenceId());
            args.putString("phone_number", fragment.userNameOrMobile);
            ((FragmentHelperActivity) fragment.activity).showScreen(ScreenType.OTP_VERIFY, args);

        } else {
            AppLogger.log("signIn", " error ERROR_CODE_SIGN_IN_NOT_COMPLETE");
            // The dialog is shown only while the fragment still has an activity.
            if (fragment.activity != null) {
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Reason", error.getMessage());
                } catch (Exception e) {
                }
                HashMap<String, String> messageMap = new HashMap<>();
                messageMap.put("dialog_key_message", error.getMessage());
                NavigationHelper.showDialogByType(fragment.activity, DialogType.DIALOG_FAILURE_POPUP, messageMap, null, (key, data) -> {

                });
            }
        }
        // Reset after both branches so another submit can be made.
        fragment.isSubmitEnabled = true;
    }
}
