/*
 * Receives the sign-in result for SignInFragment and acts only while that fragment is still added.
 * Each path first reads pendingText. When it is empty, it looks up the logged user's phone number
 * inside a try block, so any exception there is only printed. Failure builds error params, clears
 * loading and opens a failure popup carrying the error message. Success commits the reload flag
 * and sends "signin_completed" through sendEvent with user detail params. It then reloads
 * configuration data only when REDIRECT_AFTER_SIGNIN is set.
 */
package signin;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.HashMap;
import java.util.Map;

import app.context.AnalyticsTracker;
import app.analytics2.DialogType;

/**
 * Same as SignInActivityCallback, except success never finishes the host. It reloads configuration
 * only when REDIRECT_AFTER_SIGNIN is set, and the completion event goes through trackEvent.
 */
public class SignInDialogCallback implements UserManager.UserCallback {
    public final SignInFragment fragment;

    public SignInDialogCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {

            // The looked-up phone number is not stored. Any exception from the lookup is printed
            // and the flow goes on.
            try {
                if (fragment.pendingText.isEmpty()) {
                    OttSDK ottSDK = OttSDK.getInstance();
                    PreferenceManager preferenceManager = ottSDK.getPreferenceManager();
                    preferenceManager.getLoggedUser().getPhoneNumber();

                } else {
                    String text = fragment.pendingText;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Error params are built from the fragment's activity and the error before loading is
            // cleared.
            AnalyticsHelper.getInstance().getErrorParams(fragment.activity, error);

            fragment.setLoading(false);
            HashMap<String, String> parameters = new HashMap<>();
            // The failure popup reads its text from the "dialog_key_message" entry.
            parameters.put("dialog_key_message", error.getMessage());
            // The fourth argument is null and the button callback is empty, so closing the popup
            // triggers nothing further.
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, parameters, null, (button, data) -> {
            });


        }
    }


    @Override
    public void onSuccess(Object response) {
        // The cast to String runs before the isAdded() check, so a response of another type throws
        // even for a detached fragment.
        String result = (String) response;
        if (fragment.isAdded()) {
            try {
                if (fragment.pendingText.isEmpty()) {
                    OttSDK ottSDK = OttSDK.getInstance();
                    PreferenceManager preferenceManager = ottSDK.getPreferenceManager();

                    preferenceManager.getLoggedUser().getPhoneNumber();
                } else {
                    String text = fragment.pendingText;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The reload flag is committed before the completion event and any configuration
            // reload.
            AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();

            AnalyticsHelper.getInstance();
            new HashMap<>();
            CleverTapTracker eventTracker = CleverTapTracker.getInstance();
            AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
            // Params come from getUserDetailsParams with a new empty map, not from the activity's
            // login params.
            eventTracker.sendEvent("signin_completed", analyticsHelper.getUserDetailsParams(new HashMap()));

            // When the flag is off, success ends after the event, and no branch here finishes the
            // host.
            if (AppConfig.REDIRECT_AFTER_SIGNIN) {
                fragment.loadConfigurationData();
            }
        }
    }


}
