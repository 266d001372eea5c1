/*
 * Handles the User result of a phone login started from LandingSignInFragment. A status other than
 * 1 or 3 ends loading and shows the user's message in a dialog. Status 1 or 3 sends
 * signin_completed and, when AppConfig.isNavigateAfterLogin is set, starts loading configuration.
 * onFailure ends loading and shows the error message in a failure dialog. Every path returns early
 * once the fragment is detached.
 */
package signin;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.User;
import app.analytics2.DialogType;
import app.context.AnalyticsTracker;

import java.util.HashMap;
import com.evberen.ott.utils.AnalyticsHelper;

/**
 * Handles the User result of a phone login on LandingSignInFragment.
 */
public class PhoneLoginCallback   implements UserManager.UserCallback {

   /**
    * Fragment that started the login and owns the loading state and contact value.
    */
   public final LandingSignInFragment fragment;

    public PhoneLoginCallback(LandingSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        User user = (User) response;
        if (!fragment.isAdded()) return;

        // The reload flag is committed before the status check, so it is set even when the status
        // counts as a failure.
        AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();
        // only statuses 1 and 3 count as a completed sign-in
        if (user.getStatus() != 1 && user.getStatus() != 3) {
            // Loading is cleared only on failure paths; on success, the fragment's later steps
            // continue from the loading state.
            fragment.setLoading(false);
            HashMap<String, String> messageMap = new HashMap<>();
            messageMap.put("dialog_key_message", user.getMessage());
            NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, messageMap, null, (key, data) -> {
            });
        } else {
            String phone;
            try {
                // Uses the typed contact value, or the logged-in phone when it is empty;
                // exceptions from the lookup are printed and skipped.
                phone = fragment.contactValue.isEmpty() ? OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.contactValue;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Login params come from the fragment's activity.
            CleverTapTracker.getInstance().sendEvent("signin_completed", AnalyticsHelper.getInstance().getLoginParams(fragment.getActivity()));
            // Configuration loading, and any navigation after it, happens only when this flag is
            // set.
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
            // Same contact lookup as on success; a failure here is printed and does not stop the
            // error handling.
            phone = fragment.contactValue.isEmpty() ? OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.contactValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.setLoading(false);
        HashMap<String, String> messageMap = new HashMap<>();
        // The dialog shows the error's own message; the empty listener means dismissal changes
        // nothing.
        messageMap.put("dialog_key_message", error.getMessage());
        NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, messageMap, null, (key, data) -> {
        });
    }
}
