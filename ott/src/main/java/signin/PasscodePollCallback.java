/*
 * Applies a poll result to LandingSignInFragment through its public fields:
 * passcodePollingStopped, pollHandler, pollRunnable, loginType and hostActivity. A successful poll
 * updates user preferences, fetches user info and may reload configuration before it navigates.
 * Other failures send a login_errors event and clear loading. They then either open device
 * management or show a failure dialog that can retry by reloading configuration.
 */
package signin;

import android.app.Activity;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import app.callbacks.FragmentCallback;
import app.analytics2.DialogType;
import app.analytics2.ScreenType;
import video.laminar.tv.chaupal.android.R;

import java.util.HashMap;

/**
 * Result of one passcode login poll for LandingSignInFragment. A -105 failure leaves polling running,
 * and any other outcome stops it.
 */
public class PasscodePollCallback implements UserManager.UserCallback {

    public final LandingSignInFragment loginFragment;

    public PasscodePollCallback(LandingSignInFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onSuccess(Object object) {

        User mUser = (User)object;
        // A missing activity means the fragment is detached, so only the pending poll is removed
        // and no navigation happens.
        if (loginFragment.getActivity() == null) {
            loginFragment.passcodePollingStopped = true;
            loginFragment.pollHandler.removeCallbacks(loginFragment.pollRunnable);
        } else {
            // loginType is recorded as a passcode sign-in before the navigation choice below reads
            // it.
            loginFragment.loginType = ScreenType.SIGNIN_PASSCODE;
            // Preferences are updated and user info is requested before any navigation; the info
            // result goes to a FragmentCallback bound to the fragment.
            CommonUtils.updateUserPreferences(loginFragment.hostActivity);
            OttSdkUtils.getUserInfo2(loginFragment.hostActivity, new FragmentCallback(loginFragment, 6));
            // Configuration is reloaded only when AppConfig.reloadConfigOnLogin is set.
            if (AppConfig.reloadConfigOnLogin) {
                loginFragment.loadConfiguration();
            }

            // Modes outside intro, session expiry, player dialog and passcode return RESULT_OK to
            // the caller. Inside them, the profile picker opens when profiles are supported;
            // otherwise the main activity restarts.
            if (loginFragment.loginType != ScreenType.SIGNIN_FROM_INTRO && loginFragment.loginType != ScreenType.SIGNIN_SESSION_EXPIRE && loginFragment.loginType != ScreenType.SIGNIN_PLAYER_DIALOG && loginFragment.loginType != ScreenType.SIGNIN_PASSCODE) {
                loginFragment.hostActivity.setResult(Activity.RESULT_OK);
                loginFragment.hostActivity.finish();
            } else if (AppConfig.profilesSupported) {
                NavigationHelper.startHelperActivityForResult(loginFragment.hostActivity, ScreenType.USER_PROFILES, ScreenType.SPLASH, AppConstants.REQUEST_CODE_SCREEN, loginFragment.sourceScreen, "");
            } else {
                NavigationHelper.restartMainActivity(loginFragment.getActivity(), false);
                loginFragment.hostActivity.finish();
            }
        }
    }

    @Override
    public void onFailure(Error error) {

        // -105 keeps the passcode polling running
        if (error.getCode() == -105) {
            loginFragment.passcodePollingStopped = false;
        } else {
            HashMap properties = new HashMap();
            // The tracked message falls back to AppConfig.defaultErrorMessage when the error
            // carries none.
            properties.put("error_message", error.getMessage() != null ? error.getMessage() : AppConfig.defaultErrorMessage);
            CleverTapTracker.getInstance().sendEvent("login_errors", properties);
            // Loading is cleared and polling is marked stopped before the activity check, so both
            // hold even when the fragment is detached.
            loginFragment.setLoading(false);
            loginFragment.passcodePollingStopped = true;
            if (loginFragment.getActivity() == null) {
                loginFragment.passcodePollingStopped = true;
                loginFragment.pollHandler.removeCallbacks(loginFragment.pollRunnable);
            } else {
                // 101 with a session token: session limit reached, open device management
                if (error.getCode() == 101 && error.getDetails() != null && error.getDetails().getAuth_token() != null && !error.getDetails().getAuth_token().isEmpty() && error.getDetails().getMaxSessionCount() != null) {
                    // The max session count string is parsed with Integer.parseInt, so it must
                    // hold a decimal integer: "3" passes 3, while a non-numeric value throws
                    // NumberFormatException.
                    LandingSignInFragment.openManageDevices(loginFragment, "", error.getDetails().getAuth_token(), Integer.parseInt(error.getDetails().getMaxSessionCount()));
                } else {
                    HashMap<String, String> key = new HashMap<>();
                    key.put("dialog_key_message", error.getMessage());
                    // The primary action shows loading and reloads configuration as a retry; any
                    // other button only clears loading.
                    NavigationHelper.showDialogByType(loginFragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, key, null, (view, data) -> {
                        if (view.getId() == R.id.primaryActionTextView) {
                            loginFragment.setLoading(true);
                            loginFragment.loadConfiguration();
                        } else {
                            loginFragment.setLoading(false);
                        }
                    });
                }
            }

        }
    }
}
