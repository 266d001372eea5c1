/*
 * Handles the result of a UserManager request made from a SignInFragment. A failure ends loading,
 * toasts the error message and hands the error to AnalyticsHelper.getErrorParams. A success
 * commits pref_key_reload_data as true, sends a signin_completed event with user-detail parameters
 * and, when AppConfig.shouldReloadOnLogin is set, calls the fragment's loadConfigurationData.
 */
package signin;

import android.widget.Toast;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.user.UserResponse;

import app.context.AnalyticsTracker;
import java.util.HashMap;

public class ReloadDataCallback implements UserManager.UserCallback {

    public final SignInFragment fragment;

    public ReloadDataCallback(SignInFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On error.
     */
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        try {
            // The user id is pendingText, or the logged user's phone number when pendingText is
            // empty. Any exception from the lookup is printed and ignored so that the error
            // handling below still runs. This lookup runs before the isAdded check.
            String userId;
            if (fragment.pendingText.isEmpty()) {
                userId = OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber();
            } else {
                userId = fragment.pendingText;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loading state, toast and analytics are touched only while the fragment is attached.
        if (fragment.isAdded()) {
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
                    // On success the phone number comes from
                    // OttSdkUtils.getOrCreatePreferenceManager with the activity, rather than from
                    // the OttSDK singleton used in onFailure.
                    userId = OttSdkUtils.getOrCreatePreferenceManager(fragment.activity).getLoggedUser().getPhoneNumber();
                } else {
                    userId = fragment.pendingText;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The reload flag is committed before the event and before loadConfigurationData, so
            // it is already stored when configuration loading starts.
            AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();

            AnalyticsHelper.getInstance();
            CleverTapTracker tracker = CleverTapTracker.getInstance();
            AnalyticsHelper helper = AnalyticsHelper.getInstance();
            tracker.sendEvent("signin_completed", helper.getUserDetailsParams(new HashMap()));

            // When shouldReloadOnLogin is false, only the stored flag and the analytics event
            // record the sign-in here.
            if (AppConfig.shouldReloadOnLogin) {
                fragment.loadConfigurationData();
            }
        }
    }
}
