/*
 * Turns the result of SignInFragment's sign-in request into navigation. Success re-enables the
 * right button, clears the saved audio choice, navigates on, and reloads configuration when
 * AppConfig.shouldReloadConfig is set. Failure re-enables the button and submit, then routes by
 * code. Code -40 goes to the OTP_VERIFY screen with the reference id and phone number, code 101
 * with a usable auth token goes to device management, and anything else goes to a failure dialog.
 */
package signin;

import android.os.Bundle;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;

import app.analytics2.DialogType;
import app.analytics2.ScreenType;

/**
 * Handles the result of a sign-in request started from SignInFragment. Each callback returns at
 * once if the fragment is no longer attached.
 */
public class PasswordSignInCallback implements UserManager.UserCallback {
    public final SignInFragment fragment;

    public PasswordSignInCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        User response = (User) data;
        if (!fragment.isAdded()) return;

         {

            if (fragment.rightButton != null) fragment.rightButton.setEnabled(true);
            // putString with null removes the selectedAudio entry, and commit() writes it
            // synchronously before navigation.
            fragment.prefsHelper.editor.putString("selectedAudio", null).commit();
            // Navigation happens before the optional configuration reload is started.
            SignInFragment.navigateAfterSignIn(fragment);

            if(AppConfig.shouldReloadConfig) {
                fragment.loadConfigurationData();
            }

            AppLogger.logInfo("signIn", " login success");
        }
    }

    @Override
    public void onFailure(Error error) {
        if (!fragment.isAdded()) return;
            if (fragment.rightButton != null) fragment.rightButton.setEnabled(true);
                // The -40 check below compares through Integer.valueOf(-40).equals, which gives
                // false for a null code instead of throwing on unboxing.
                AppLogger.logInfo("signIn", " error success");
                // -40: sign-in still needs OTP verification
                if (Integer.valueOf(-40).equals(error.getCode())) {
                    AppLogger.logInfo("signIn", " ERROR_CODE_SIGN_IN_NOT_COMPLETE");
                    Bundle args = new Bundle();
                    if (error.getDetails() != null) {
                        // Without details, the OTP screen gets no reference id, only the phone
                        // number.
                        args.putString(AppConstants.REFERENCE_ID, error.getDetails().getReferenceId());
                    }
                    args.putString("phone_number", fragment.userNameOrMobile);
                    ((FragmentHelperActivity) fragment.activity).showScreen(ScreenType.OTP_VERIFY, args);
                } else {
                    AppLogger.logInfo("signIn", " error ERROR_CODE_SIGN_IN_NOT_COMPLETE");
                    // With no host activity the dialog and device-management routes are skipped,
                    // but submit is still re-enabled below.
                    if (fragment.activity != null) {
                        HashMap<String, Object> dataObj = new HashMap<>();
                        try {
                            dataObj.put("Reason", error.getMessage());
                        } catch (Exception ignored) {
                        }
                        HashMap paramsObj = new HashMap<>();
                        paramsObj.put("dialog_key_message", error.getMessage());

                        // 101: session limit reached, let the user manage devices
                        if (Integer.valueOf(101).equals(error.getCode()) && error.getDetails() != null && error.getDetails().getAuth_token() != null && error.getDetails().getAuth_token().length() > 0 && error.getDetails().getMaxSessionCount() != null) {
                            // The max session count must be decimal text such as "3"; other text
                            // makes parseInt throw NumberFormatException out of onFailure before
                            // isSubmitEnabled is reset.
                            SignInFragment.openManageDevices(fragment, fragment.userNameOrMobile, error.getDetails().getAuth_token(),Integer.parseInt(error.getDetails().getMaxSessionCount()));
                        } else {
                            NavigationHelper.showDialogByType(fragment.activity, DialogType.DIALOG_FAILURE_POPUP, paramsObj, null, new androidx.recyclerview.widget.DialogAndAmazonCallback(this, 17));
                        }
                    }
                }
                // Submit is re-enabled after every attached failure handled here, including the
                // -40 redirect.
                fragment.isSubmitEnabled = true;
        }

}
