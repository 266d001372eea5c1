/*
 * Handles a String-result sign-in from LandingSignInFragment. Success commits the reload flag,
 * sends signin_completed with user-detail params and, when AppConfig.isNavigateAfterLogin is set,
 * loads configuration. Failure ends loading and shows the error message in a failure dialog.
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
 * Handles the string result of a sign-in on LandingSignInFragment.
 */
public class PhoneSignInSuccessCallback implements UserManager.UserCallback  {
    /**
     * Fragment that started the sign-in; its contact value, activity and loading state are used
     * here.
     */
    public final LandingSignInFragment fragment;

    public PhoneSignInSuccessCallback(LandingSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String message = (String) response;
        if (!fragment.isAdded()) return;
        String phone;
        try {
            // Chooses contactValue, or the logged-in user's phone when it is empty; exceptions are
            // printed and skipped.
            phone = fragment.contactValue.isEmpty() ? OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.contactValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reload flag is committed before analytics and navigation.
        AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_reload_data", true).commit();

        // User-detail params are built from a new empty map, not from the login params.
        CleverTapTracker.getInstance().sendEvent("signin_completed", AnalyticsHelper.getInstance().getUserDetailsParams(new HashMap()));
        // Navigation after sign-in runs only when this flag is set.
        if (AppConfig.isNavigateAfterLogin) {
            fragment.loadConfiguration();
        }
    }

    @Override
    public void onFailure(Error error) {
        if (!fragment.isAdded()) return;

        String phone;
        try {
            // Same contact choice as on success.
            phone = fragment.contactValue.isEmpty() ? OttSDK.getInstance().getPreferenceManager().getLoggedUser().getPhoneNumber() : fragment.contactValue;
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment.setLoading(false);
        HashMap<String, String> messageMap = new HashMap<>();
        messageMap.put("dialog_key_message", error.getMessage());
        // Shows error.getMessage() in a failure dialog; the empty listener does nothing on
        // dismiss.
        NavigationHelper.showDialogByType(fragment.getActivity(), DialogType.DIALOG_FAILURE_POPUP, messageMap, null, (key, data) -> {
        });
    }
}
