package app.language2;

import com.evberen.ottsdk.managers.Application.AppManager;

import org.json.JSONObject;

/**
 * Runs the picker's back handling whether the app-manager request succeeds or fails.
 */
public final class AppManagerRefreshCallback implements AppManager.AppManagerCallback {

    /**
     * Both outcomes run handleBack, so back handling never waits on the request succeeding.
     */
    public final LanguagePickerFragment fragment;

    public AppManagerRefreshCallback(LanguagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject obj = (JSONObject) response;
        LanguagePickerFragment.handleBack(fragment);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        LanguagePickerFragment.handleBack(fragment);
    }
}
