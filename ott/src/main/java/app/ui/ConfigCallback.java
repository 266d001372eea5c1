/*
 * Handles the SDK's answer to a configuration fetch for LanguageSelectionFragment. Success and
 * failure both log the outcome and restart the app through the fragment's static restartApp, but
 * only while the fragment still has an activity that is not finishing.
 */
package app.ui;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.managers.Application.AppManager;

import org.json.JSONObject;

public final class ConfigCallback implements AppManager.AppManagerCallback {
    public final LanguageSelectionFragment fragment;

    public ConfigCallback(LanguageSelectionFragment fragment) {
        this.fragment = fragment;
    }

    // 1. THE BRANCH: Called by the SDK if the fetch fails
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // The activity check stops a restart once the fragment is detached or its activity is
        // closing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            AppLogger.log("getConfigarationdata", "getConfigarationdata is failure");
            LanguageSelectionFragment.restartApp(fragment);
        }
    }
    
    // 2. THE BRANCH: Called by the SDK if the fetch is successful
    @Override
    public void onSuccess(Object data) {
        JSONObject response = (JSONObject) data;
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            AppLogger.log("getConfigarationdata", "getConfigarationdata is success");
            LanguageSelectionFragment.restartApp(fragment);
        }
    }
}
