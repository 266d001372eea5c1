/*
 * Handles a SignInFragment login. A success with an attached activity builds the user-details
 * analytics map, sets screenType to SIGNIN_PASSCODE, clears the stored selectedAudio and requests
 * user info through a FragmentCallback. It reloads configuration when
 * AppConfig.reloadConfigAfterLogin is set, then opens the user-profiles screen when profiles are
 * supported and otherwise restarts the main activity and finishes. A failure sets isDestroyed to
 * false for code -105 and true for others, and may open device management for code 101. With no
 * activity attached, either path marks the fragment destroyed and removes clearErrorRunnable.
 */
package signin;

import android.app.Activity;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;

import java.util.HashMap;
import java.util.Map;

import app.analytics2.ScreenType;
import app.callbacks.FragmentCallback;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;

public class UserLoginCallback implements UserManager.UserCallback {
    public final SignInFragment fragment;

    public UserLoginCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        if (error.getCode() == -105) {
            fragment.isDestroyed = false;
        } else {
            fragment.isDestroyed = true;
            // With no activity, the clear-error runnable is removed and the method returns without
            // calling setLoading(false). With one, code 101 with full details opens manage devices.
            if (fragment.getActivity() == null) {
                fragment.isDestroyed = true;
                fragment.handler.removeCallbacks(fragment.clearErrorRunnable);
                return;
            } else {

                if (error.getCode() == 101){
                    if(error.getDetails()!= null &&
                            error.getDetails().getAuth_token()!= null &&
                            error.getDetails().getAuth_token().length() > 0 &&
                            error.getDetails().getMaxSessionCount()!= null){
                        // Integer.parseInt turns "2" into max 2; a non-numeric count throws
                        // NumberFormatException out of this callback.
                        int max = Integer.parseInt(error.getDetails().getMaxSessionCount());
                        SignInFragment.openManageDevices(fragment, fragment.userNameOrMobile, error.getDetails().getAuth_token(), max);
                        // This return skips the setLoading(false) below, since device management
                        // is opened instead.
                        return;

                    }
                }
            }
        }
        // Reached for -105, and for other codes while an activity is attached (101 only when it
        // lacks the details to manage devices).
        fragment.setLoading(false);
    }

    @Override
    public void onSuccess(Object response) {
        User user = (User) response;
        // Without an activity, a success only stops the pending clear-error runnable and does no
        // navigation.
        if (fragment.getActivity() == null) {
            fragment.isDestroyed = true;
            fragment.handler.removeCallbacks(fragment.clearErrorRunnable);
        } else {
            HashMap eventMap = AnalyticsHelper.getInstance().getUserDetailsParams(null);
            eventMap.put("otpCalls", fragment.otpCallCount);
            eventMap.put("isNewUser", "false");
            fragment.screenType = ScreenType.SIGNIN_PASSCODE;
            fragment.prefsHelper.editor.putString("selectedAudio", null).commit();
            Map<String, String> props = new HashMap<>();
            OttSdkUtils.getUserInfo2(fragment.activity, new FragmentCallback(fragment, 4));
            if (AppConfig.reloadConfigAfterLogin) {
                fragment.loadConfigurationData();
            }
            AnalyticsHelper.getInstance().trayName = "Home";
            if ((fragment.screenType == ScreenType.SIGNIN_FROM_INTRO) || fragment.screenType == ScreenType.SIGNIN_SESSION_EXPIRE || fragment.screenType==ScreenType.SIGNIN_PLAYER_DIALOG || fragment.screenType == ScreenType.SIGNIN_PASSCODE) {
                if (AppConfig.profilesSupported) {
                    // The profiles screen is started for a result with REQUEST_CODE_SCREEN and the
                    // fragment's fromScreen. Unlike the restart path, the current activity is not
                    // finished here.
                    NavigationHelper.startHelperActivityForResult(fragment.activity, ScreenType.USER_PROFILES, ScreenType.SPLASH, AppConstants.REQUEST_CODE_SCREEN, fragment.fromScreen, "");
                } else {
                    NavigationHelper.restartMainActivity(fragment.getActivity(), false);
                    fragment.activity.finish();
                }
            } else {
                fragment.activity.setResult(Activity.RESULT_OK);
                fragment.activity.finish();
            }
        }

    }

}
