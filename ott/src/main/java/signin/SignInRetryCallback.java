/*
 * Completes a mobile number sign-in for a MobileSignInFragment once the SDK answers. Each result
 * is ignored when the fragment is no longer added; otherwise the right action button is re-enabled
 * and loading stops. On success the user goes to profile selection when profiles are supported, or
 * home is restarted and the host finished. On failure, code -40 opens OTP verification with the
 * reference id, origin and phone number, any other code shows the error in a failure popup, and
 * isResumed is then set.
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
import java.util.Map;

import app.analytics2.DialogType;
import app.analytics2.ScreenType;
import video.laminar.tv.chaupal.android.R;

/**
 * Sign-in callback of {@link MobileSignInFragment}.
 */
public class SignInRetryCallback implements UserManager.UserCallback {

    /**
     * Handles sign-in results the same way as EncryptedMobileSignInCallback.
     */
    public final MobileSignInFragment fragment;

    public SignInRetryCallback(MobileSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        User response = (User) object;
        // Results that arrive after the fragment is detached are dropped, since leaving sign-in
        // needs it attached.
        if (!fragment.isAdded())
            return;

        // The null check lets this callback serve a fragment that has no right action button; the
        // button is released before any navigation.
        if (fragment.rightActionButton != null) {
            fragment.rightActionButton.setEnabled(true);
        }

        fragment.setLoading(false);
        AppLogger.log("signIn", " login success");

        // Signed in: sign-in is left as the other sign-in screens leave it, for the profiles when
        // they are supported, else for a restarted home.
        if (fragment.hostActivity != null) {
            if (AppConfig.profilesSupported) {
                NavigationHelper.startHelperActivityForResult(fragment.hostActivity, ScreenType.USER_PROFILES, ScreenType.SPLASH, AppConstants.REQUEST_CODE_SCREEN, fragment.pendingTarget, null);
            } else {
                NavigationHelper.restartMainActivity(fragment.hostActivity, false);
                fragment.hostActivity.finish();
            }
        }
    }

    @Override
    public void onFailure(Error error) {
        // Failures for a detached fragment are dropped too, before touching the button, the
        // loading state or the host.
        if (!fragment.isAdded())
            return;

        if (fragment.rightActionButton != null) {
            fragment.rightActionButton.setEnabled(true);
        }
        fragment.setLoading(false);
        AppLogger.log("signIn", " error success");
        // -40: sign-in not complete, continue with OTP verification
        if (Integer.valueOf(-40).equals(error.getCode())) {
            AppLogger.log("signIn", " ERROR_CODE_SIGN_IN_NOT_COMPLETE");
            Bundle params = new Bundle();
            // Without error details, the OTP screen opens with no reference id.
            if (error.getDetails() != null) {
                params.putString(AppConstants.REFERENCE_ID, error.getDetails().getReferenceId());
            }
            params.putString(AppConstants.ORIGIN, fragment.pendingTarget);
            // The entered number travels as phone_number and pendingTarget as the origin. The cast
            // that follows needs the host to be a FragmentHelperActivity.
            params.putString("phone_number", fragment.inputText);
            ((FragmentHelperActivity) fragment.hostActivity).showScreen(ScreenType.OTP_VERIFY, params);
        } else {
            AppLogger.log("signIn", " error ERROR_CODE_SIGN_IN_NOT_COMPLETE");
            if (fragment.hostActivity != null) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("Reason", error.getMessage());
                } catch (Exception ignored) {

                }
                // The popup shows the raw error message under dialog_key_message, and its empty
                // button listener triggers no further action.
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("dialog_key_message", error.getMessage());
                NavigationHelper.showDialogByType(fragment.hostActivity, DialogType.DIALOG_FAILURE_POPUP, paramsMap,null,
                        (button, data) -> { });
            }
        }
        // Every failure past the isAdded check reaches this, whatever branch ran; the success path
        // does not set it.
        fragment.isResumed  = true;
    }
}
