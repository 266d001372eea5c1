/*
 * Handles a user-manager result for the sign-in fragment. On success it sends the signin_completed
 * event with login parameters, flags data for reload and, when profiles on sign-in are enabled,
 * asks the fragment to load configuration; on failure it stops loading and shows a failure dialog
 * with the error message. Both paths do nothing once the fragment is no longer added.
 */
package signin;

import androidx.recyclerview.widget.DialogAndAmazonCallback;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;

import app.context.AnalyticsTracker;
import app.analytics2.DialogType;

import java.util.HashMap;

public class SignInOtpVerifyCallback implements UserManager.UserCallback {

    public final SignInFragment fragment;

    public SignInOtpVerifyCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        // Both callbacks return without doing anything once the fragment is no longer added, since
        // they use its activity.
        if (fragment.isAdded()) {
            try {
                String targetValue = !fragment.pendingText.isEmpty()
                        ? fragment.pendingText
                        : OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber();
            } catch (Exception e) {
                e.printStackTrace();
            }

            CleverTapTracker tracker = CleverTapTracker.getInstance();
            AnalyticsHelper helper = AnalyticsHelper.getInstance();
            tracker.sendEvent("signin_completed", helper.getLoginParams(fragment.getActivity()));

            // commit writes the reload flag synchronously before any configuration load starts.
            AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();
            // When profileOnSignIn is off, the success path ends after the event and the flag.
            if (AppConfig.profileOnSignIn) {
                fragment.loadConfigurationData();
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error jsonObjectRequest) {
        if (fragment.isAdded()) {
            try {
                String targetValue = !fragment.pendingText.isEmpty()
                        ? fragment.pendingText
                        : OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsHelper.getInstance().getErrorParams(fragment.activity, jsonObjectRequest);
            // Loading is cleared before the failure dialog opens, which shows the error's message
            // under dialog_key_message.
            fragment.setLoading(false);
            HashMap<String, String> extrasMap = new HashMap<>();
            extrasMap.put("dialog_key_message", jsonObjectRequest.getMessage());
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP,
                    extrasMap, null, new DialogAndAmazonCallback(this, 18));
        }
    }
}
