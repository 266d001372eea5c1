/*
 * Reacts to a sign-in started from LandingSignInFragment whose success result is a String. On
 * success it sets the reload flag and sends signin_completed. It then either returns RESULT_OK to
 * a FragmentHelperActivity host or, when AppConfig.isNavigateAfterLogin is set, asks the fragment
 * to load configuration. On failure it stops loading and shows the error message in a failure
 * dialog with no dismiss action. Nothing runs once the fragment is detached.
 */
package signin;

import android.app.Activity;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import app.analytics2.DialogType;
import app.context.AnalyticsTracker;

import java.util.HashMap;
import com.evberen.ott.utils.AnalyticsHelper;

/**
 * Handles the string result of a sign-in on LandingSignInFragment.
 */
public class FragmentSignInCallback   implements UserManager.UserCallback{
     /**
      * Fragment that started the sign-in and receives the navigation and loading updates.
      */
     public final LandingSignInFragment fragment;

    public FragmentSignInCallback(LandingSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String message = (String) response;
        if (!fragment.isAdded()) return;

        String phone;
        try {
            // Takes the typed contact value, or the logged-in user's phone when that value is
            // empty; any exception in the lookup chain is printed and the callback carries on.
            phone = fragment.contactValue.isEmpty() ? OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.contactValue;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // commit writes the reload flag synchronously before any navigation starts.
        AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();
        // Login parameters are built from the fragment's activity at the moment of success.
        CleverTapTracker.getInstance().sendEvent("signin_completed", AnalyticsHelper.getInstance().getLoginParams(fragment.getActivity()));

        // opened through the helper activity: return the result to the caller
        if (fragment.activity instanceof FragmentHelperActivity) {
            fragment.activity.setResult(Activity.RESULT_OK);
            fragment.activity.finish();
        } else {
            // On other hosts, navigation is controlled by this config flag; when it is false,
            // onSuccess leaves the screen as it is.
            if (AppConfig.isNavigateAfterLogin) {
                fragment.loadConfiguration();
            }
        }
    }

    @Override
    public void onFailure(Error error) {
        if (!fragment.isAdded()) return;

        String phone;
        try {
            // Same contact lookup as in onSuccess, with any exception printed and ignored.
            phone = fragment.contactValue.isEmpty() ? OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.contactValue;
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment.setLoading(false);
        HashMap<String, String> messageMap = new HashMap<>();
        // The dialog text comes straight from error.getMessage().
        messageMap.put("dialog_key_message", error.getMessage());
        // The dismiss listener is empty, so closing the dialog changes no field.
        NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, messageMap, null, (key, data) -> {
        });
    }
}
