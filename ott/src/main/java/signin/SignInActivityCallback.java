/*
 * Handles the sign-in result for SignInFragment. A failure builds error parameters, clears loading
 * and opens a failure popup that shows the error message. A success marks app data for reload and
 * sends a completion event with login parameters. When the fragment is hosted by
 * FragmentHelperActivity, that activity is finished with RESULT_OK; otherwise the configuration is
 * loaded when the redirect flag is on.
 */
package signin;

import android.app.Activity;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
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

public class SignInActivityCallback implements UserManager.UserCallback {
    /**
     * The fragment whose activity, pendingText and loading state the callback uses.
     */
    public final SignInFragment fragment;

    public SignInActivityCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        // Nothing happens once the fragment is detached, including the popup.
        if (fragment.isAdded()) {

            try {
                // Any exception, for example from a null pendingText or no signed-in user, is
                // printed and does not stop the failure popup.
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

            AnalyticsHelper.getInstance().getErrorParams(fragment.activity, error);
            fragment.setLoading(false);
            HashMap<String, String> parameters = new HashMap<>();
            // The error is dereferenced directly here, so this path expects a non-null Error; a
            // null message is passed through to the dialog as is.
            parameters.put("dialog_key_message", error.getMessage());
            // The button callback is empty, so dismissing the popup triggers nothing further.
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, parameters, null, (button, data) -> {
            });


        }
    }


    @Override
    public void onSuccess(Object response) {
        // Unlike the other sign-in callbacks, this one expects a String response; any other type
        // throws ClassCastException.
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
            // The reload flag is committed before the host activity may finish below.
            AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();

            AnalyticsHelper.getInstance();
            new HashMap<>();
            CleverTapTracker eventTracker = CleverTapTracker.getInstance();
            AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
            // The event parameters come from fragment.getActivity() at the moment of the call.
            eventTracker.sendEvent("signin_completed", analyticsHelper.getLoginParams(fragment.getActivity()));

            if (fragment.activity instanceof FragmentHelperActivity) {

                // The result is set before finish so that the launching screen receives RESULT_OK.
                fragment.activity.setResult(Activity.RESULT_OK);
                ((FragmentHelperActivity) fragment.activity).finish();

            } else {
                // The configuration loads only when the fragment is not inside
                // FragmentHelperActivity and the redirect flag is on.
                if (AppConfig.REDIRECT_AFTER_SIGNIN) {
                    fragment.loadConfigurationData();
                }
            }
        }
    }



}
