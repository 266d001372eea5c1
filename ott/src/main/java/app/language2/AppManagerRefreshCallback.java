/*
 * Adapts an app-manager callback to the language fragment: both outcomes end in the same call to
 * its handleBack, so neither the response content nor the error affects what happens next.
 */
package app.language2;

import com.evberen.ottsdk.managers.Application.AppManager;

import org.json.JSONObject;

/**
 * Runs the picker's back handling whether the app-manager request succeeds or fails.
 */
public final class AppManagerRefreshCallback implements AppManager.AppManagerCallback {

    /**
     * The fragment whose handleBack runs when the request completes.
     */
    public final ChaupalLanguageFragment fragment;

    public AppManagerRefreshCallback(ChaupalLanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject obj = (JSONObject) response;
        fragment.handleBack();
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        fragment.handleBack();
    }
}
