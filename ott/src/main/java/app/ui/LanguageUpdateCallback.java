/*
 * Receives the outcome of a preferred-languages update started from the user-profiles screen and
 * carries the language value to save. Both callbacks do nothing once the fragment is no longer
 * added. On success the value is stored and then the main activity is restarted. On failure the
 * popup gets the error message and is shown only while the device is connected.
 */
package app.ui;

import app.analytics2.DialogType;
import network.ConnectivityChecker;

import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.User.UserManager;

import java.util.HashMap;

/**
 * Handles the result of updating the preferred languages.
 * On success the preferred languages are stored and the change is applied;
 * on failure a failure popup is shown.
 */
public class LanguageUpdateCallback implements UserManager.UserCallback {
    public final UserProfilesFragment fragment;
    public final String language;

    public LanguageUpdateCallback(UserProfilesFragment fragment, String language) {
        this.fragment = fragment;
        this.language = language;
    }

    @Override
    public void onSuccess(Object result) {
        String message = (String) result;
        if (fragment.isAdded()) {
            // Stored before the restart call, so the activity started next can already read the
            // new value.
            OttSdkUtils.getOrCreatePreferenceManager(fragment.activity).setPreferedMultiLanguages(language);
            NavigationHelper.restartMainActivity(fragment.activity, false);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {

            HashMap<String, String> params = new HashMap<>();
            params.put("dialog_key_message", error.getMessage());
            // Without connectivity, nothing is shown for the failure.
            if (ConnectivityChecker.isConnected(fragment.activity)) {
                NavigationHelper.showDialogByType(fragment.activity, DialogType.DIALOG_FAILURE_POPUP, params, null, new androidx.fragment.app.ScreenCallbacks(this, 1));
            }
        }
    }

}
