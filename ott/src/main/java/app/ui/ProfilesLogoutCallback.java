/*
 * Callback for a logout request from the profiles screen that reacts the same way to success and
 * to failure. With showDialog set, it reloads the user info on the owning UserProfilesFragment.
 * Otherwise it uses a synchronous commit to record that the last user logged out.
 */
package app.ui;

import android.content.Context;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.managers.Application.AppManager;

import org.json.JSONObject;

public class ProfilesLogoutCallback implements AppManager.AppManagerCallback {

    public final UserProfilesFragment owner;
    /**
     * Decides, in both onSuccess and onFailure, between reloading user info and writing the logout
     * preference.
     */
    public final boolean showDialog;

    public ProfilesLogoutCallback(
            UserProfilesFragment fragment,
            boolean showDialog
    ) {
        this.owner = fragment;
        this.showDialog = showDialog;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;

        if (showDialog) {
            UserProfilesFragment.loadUserInfo(owner);
        } else {
            Context context = owner.activity;
            AppPreferences.getInstance(context)
                    .editor
                    .putBoolean("pref_key_last_user_id_log_out", true)
                    .commit();
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A failed request takes the same path as a successful one, so the preference is written
        // however the call ends.
        if (showDialog) {
            UserProfilesFragment.loadUserInfo(owner);
        } else {
            Context context = owner.activity;
            AppPreferences.getInstance(context)
                    .editor
                    .putBoolean("pref_key_last_user_id_log_out", true)
                    .commit();
        }
    }
}
