/*
 * Handles a sign-in from LandingSignInFragment whose success result is a String. Success sends
 * signin_completed, commits the reload flag and, when AppConfig.isNavigateAfterLogin is set, loads
 * configuration. Failure clears loading and shows the error in a dialog.
 */
package signin;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import app.analytics2.DialogType;
import app.context.AnalyticsTracker;

import java.util.HashMap;
import com.evberen.ott.utils.AnalyticsHelper;

/**
 * Handles the string result of a sign-in started from LandingSignInFragment. Nothing runs once the
 * fragment is no longer added.
 */
public class PhoneOtpVerifyCallback implements UserManager.UserCallback {

     /**
      * Fragment that started the sign-in and supplies the contact value and activity.
      */
     public final LandingSignInFragment fragment;

    public PhoneOtpVerifyCallback(LandingSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String message = (String) response;
        if (!fragment.isAdded()) return;
        String phone;
        try {
            // An empty contact value means the phone is read from the logged-in user instead; any
            // exception in that chain is caught below.
            if (fragment.contactValue.isEmpty()) {
                phone = OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber();
            } else {
                 phone = fragment.contactValue;
            }
        } catch (Exception e) {
            // The exception is printed and the method continues to analytics and navigation.
            e.printStackTrace();
        }
        // Unlike the sibling callbacks, the event is sent before the reload flag is committed.
        CleverTapTracker.getInstance().sendEvent("signin_completed", AnalyticsHelper.getInstance().getLoginParams(fragment.getActivity()));
        AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();
        // Configuration loading is opt-in through this config flag.
        if (AppConfig.isNavigateAfterLogin) {
            fragment.loadConfiguration();
        }
    }

    @Override
    public void onFailure(Error error) {
        if (!fragment.isAdded()) return;
        String phone;
        try {
            // Same contact choice as on success, with exceptions printed and ignored.
            if (fragment.contactValue.isEmpty()) {
                phone = OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber();
            } else {
                phone = fragment.contactValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loading ends before the dialog is shown.
        fragment.setLoading(false);
        HashMap<String, String> messageMap = new HashMap<>();
        messageMap.put("dialog_key_message", error.getMessage());
        // The empty listener means dismissing the dialog resets no field.
        NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, messageMap, null, (key, data) -> {
        });
    }
}
