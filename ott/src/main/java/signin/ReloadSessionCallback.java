/*
 * Handles the result of a UserManager request made from a SignInFragment. A failure ends loading,
 * toasts the message and hands the error to AnalyticsHelper.getErrorParams. A success sends a
 * signin_completed event built from getLoginParams, commits pref_key_reload_data as true, and
 * calls loadConfigurationData when AppConfig.shouldReloadOnLogin is set. Every step runs only
 * while the fragment is attached.
 */
package signin;

import android.widget.Toast;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.UserResponse;

import app.context.AnalyticsTracker;

public class ReloadSessionCallback implements UserManager.UserCallback {

    public final SignInFragment fragment;

    public ReloadSessionCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On error.
     */
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            // The user id is pendingText, or the logged user's phone number from the OttSDK
            // preference manager when pendingText is empty. Exceptions from the lookup are printed
            // and ignored so the rest of the handler still runs.
            try {
                String userId;
                if (fragment.pendingText.isEmpty()) {
                    userId = OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber();
                } else {
                    userId = fragment.pendingText;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            fragment.setLoading(false);
            Toast.makeText(fragment.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            AnalyticsHelper.getInstance().getErrorParams(fragment.activity, error);
        }
    }

    /**
     * On success.
     */
    @Override
    public void onSuccess(Object successResponse) {
        UserResponse response = (UserResponse) successResponse;
        if (fragment.isAdded()) {
            try {
                String userId;
                if (fragment.pendingText.isEmpty()) {
                    userId = OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber();
                } else {
                    userId = fragment.pendingText;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            AnalyticsHelper.getInstance();
            CleverTapTracker tracker = CleverTapTracker.getInstance();
            AnalyticsHelper helper = AnalyticsHelper.getInstance();
            // This event carries login parameters taken from the activity, where
            // ReloadDataCallback sends user-detail parameters instead.
            tracker.sendEvent("signin_completed", helper.getLoginParams(fragment.getActivity()));

            // The flag is committed after the event but before loadConfigurationData, so
            // configuration loading starts with it already stored.
            AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();

            // When shouldReloadOnLogin is false, the handler ends after recording the flag and
            // event.
            if (AppConfig.shouldReloadOnLogin) {
                fragment.loadConfigurationData();
            }
        }
    }
}
