/*
 * Handles the outcome of a sign-in request started from LandingSignInFragment. A failure clears
 * loading and shows the SDK error through CardUtils. A success marks app data for reload, sends a
 * completion event with user detail parameters, reloads the configuration when the redirect flag
 * is on, and then refreshes the stored user preferences.
 */
package signin;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.UserResponse;

import app.context.AnalyticsTracker;
import cards.CardUtils;
import java.util.HashMap;

/**
 * Result handler for a sign-in started from LandingSignInFragment. Every UI step is guarded by
 * isAdded(), so a response arriving after the fragment is detached changes nothing on screen.
 */
public class PhoneSignInCallback implements UserManager.UserCallback {
    /**
     * The fragment whose contactValue, hostActivity, loading state and configuration loader the
     * callback uses.
     */
    public final LandingSignInFragment fragment;

    public PhoneSignInCallback(LandingSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error message) {

        // Runs before the isAdded check, so it executes even for a detached fragment. Any
        // exception, for example from a null contactValue or no signed-in user, is printed and
        // does not stop the error display below.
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

        if (fragment.isAdded()) {
            // Loading is cleared before the error is shown.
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
                    // On this path the preference manager comes from OttSdkUtils instead of the
                    // OttSDK singleton used in onFailure.
                    PreferenceManager preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(fragment.hostActivity);
                    preferenceManager.getLoggedUser().getPhoneNumber();
                } else {
                    String contact = fragment.contactValue;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // request a data reload after sign-in
            AppPreferences.getInstance(fragment.hostActivity).editor.putBoolean("pref_key_reload_data", true).commit();

            CleverTapTracker eventTracker = CleverTapTracker.getInstance();
            AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
            // The event parameters are user details built from an empty map, unlike the login
            // parameters used by PhoneSignInTrackedCallback.
            eventTracker.sendEvent("signin_completed", analyticsHelper.getUserDetailsParams(new HashMap()));
            // reload the configuration if enabled
            if (AppConfig.REDIRECT_AFTER_SIGNIN) {
                // The configuration reload happens only when the redirect flag is on.
                fragment.loadConfiguration();
            }
            // Runs whether or not the configuration was reloaded.
            CommonUtils.updateUserPreferences(fragment.hostActivity);
        }
    }
}
