/*
 * Handles the landing screen's sign-in result. On failure it sends a login_errors event, then
 * either routes an incomplete sign-in (code -40) to the OTP verification screen or falls back to
 * signupValidate. On success it leaves sign-in, reloads configuration if enabled and refreshes
 * user preferences.
 */
package signin;

import android.os.Bundle;

import app.analytics2.ScreenType;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.CommonUtils;

/**
 * Receives the sign-in result for LandingSignInFragment. Both paths re-enable the primary button and
 * skip all work once the fragment is detached.
 */
public class LandingEncryptedLoginCallback implements UserManager.UserCallback {

    public final LandingSignInFragment screen;

    public LandingEncryptedLoginCallback(LandingSignInFragment loginFragment) {
        this.screen =loginFragment;
    }

    @Override
    public void onFailure(Error error) {
        if (this.screen.isAdded()) {
            if (this.screen.primaryButton != null) {
                this.screen.primaryButton.setEnabled(true);
            }
            HashMap<String, String> inputParam = new HashMap<>();
            // Uses the same fallback to AppConfig.defaultErrorMessage when no message is
            // available.
            inputParam.put("error_message", error != null && error.getMessage() != null ? error.getMessage() : AppConfig.defaultErrorMessage);
            CleverTapTracker.getInstance().sendEvent("login_errors", inputParam);
            AppLogger.log("signIn", " error success");
            // The getCode() null check must come first, because comparing the boxed code with -40
            // unboxes it. Code -40 opens the OTP step with the reference id, the entered userName
            // as phone_number, and the current signInMode.
            if (error != null && error.getCode() != null && error.getCode() == -40) {
                AppLogger.log("signIn", " ERROR_CODE_SIGN_IN_NOT_COMPLETE");
                Bundle bundle = new Bundle();
                // The reference id is added only when details are present; otherwise the bundle
                // has no REFERENCE_ID entry.
                if (error.getDetails() != null) {
                    bundle.putString(AppConstants.REFERENCE_ID, error.getDetails().getReferenceId());
                }
                // hostActivity is cast to FragmentHelperActivity, so this path requires the
                // fragment to be hosted by one.
                bundle.putString("phone_number", this.screen.userName);
                bundle.putString(AppConstants.SIGN_IN_MODE, this.screen.signInMode);
                ((FragmentHelperActivity) this.screen.hostActivity).showScreen(
                        ScreenType.OTP_VERIFY, bundle);
            } else {
                if (error != null && error.getCode() != null && !(error.getCode() == -4)) {
                    int i = error.getCode();
                }
                // Every failure other than code -40 ends up here.
                LandingSignInFragment.signupValidate(screen, false);
            }
            // This is set on both failure branches, so the screen accepts actions again.
            this.screen.isActionEnabled = true;
        }
    }

    @Override
    public void onSuccess(Object user) {
        User user1 = (User) user;
        if (screen.isAdded()) {
            if (screen.primaryButton != null) {
                screen.primaryButton.setEnabled(true);
            }
            screen.exitSignIn();
            // Configuration is reloaded only when AppConfig.shouldLoadConfiguration is set, and
            // only after exitSignIn has run.
            if(AppConfig.shouldLoadConfiguration){
                screen.loadConfiguration();
            }
            AppLogger.log("signIn", " login successEnc");
            CommonUtils.updateUserPreferences(screen.hostActivity);
        }
    }
}
