/*
 * Handles a sign-in result for LandingSignInFragment, in the same way as PhoneSignInCallback but
 * with a different order and payload. The completion event carries login parameters from the
 * fragment's activity and is sent before the reload flag is committed. The contact lookup on
 * failure runs only while the fragment is added. A success then optionally reloads the
 * configuration and always refreshes the stored user preferences.
 */
package signin;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.UserResponse;

import app.context.AnalyticsTracker;
import cards.CardUtils;

public class PhoneSignInTrackedCallback implements UserManager.UserCallback {
    /**
     * The fragment that supplies contactValue and hostActivity and receives the loading and
     * configuration calls.
     */
    public final LandingSignInFragment fragment;

    public PhoneSignInTrackedCallback(LandingSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error message) {
        // Every step of the failure path, including the contact lookup, is skipped once the
        // fragment is detached.
        if (fragment.isAdded()) {
            try {
                // An exception here, for example from a null contactValue or no signed-in user, is
                // printed and does not prevent the loading reset and error display.
                if (fragment.contactValue.isEmpty()) {
                    OttSDK ottSDK = OttSDK.getInstance();
                    PreferenceManager preferenceManager = ottSDK.getPreferenceManager();
                    preferenceManager.getLoggedUser().getPhoneNumber();

                } else {
                    String contact = fragment.contactValue;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Loading is cleared before the error card is shown.
            fragment.setLoading(false);
            // show the error message.
            CardUtils.showError(message,fragment.hostActivity,0);
        }

    }

    @Override
    public void onSuccess(Object response) {
        // The cast expects a UserResponse; any other type throws before the isAdded check.
        UserResponse userData = (UserResponse) response;

        if (fragment.isAdded()) {
            try {
                if (fragment.contactValue.isEmpty()) {
                    OttSDK ottSDK = OttSDK.getInstance();
                    PreferenceManager preferenceManager = ottSDK.getPreferenceManager();
                    preferenceManager.getLoggedUser().getPhoneNumber();
                } else {
                    String contact = fragment.contactValue;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            CleverTapTracker eventTracker = CleverTapTracker.getInstance();
            AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
            // The login parameters are built from fragment.getActivity(), while the preference
            // write and the user refresh below use hostActivity.
            eventTracker.sendEvent("signin_completed", analyticsHelper.getLoginParams(fragment.getActivity()));

            // request a data reload after sign-in
            AppPreferences.getInstance(fragment.hostActivity).editor.putBoolean("pref_key_reload_data", true).commit();

            // reload the configuration if enabled
            if (AppConfig.REDIRECT_AFTER_SIGNIN) {
                // The configuration is reloaded only when the redirect flag is on. The preference
                // refresh below runs in both cases.
                fragment.loadConfiguration();
            }
            CommonUtils.updateUserPreferences(fragment.hostActivity);
        }
    }
}
