/*
 * Finishes logout after the configuration refetch. Success and failure alike set the last-logout
 * flag in app preferences, so the flag is set whether or not the request succeeds.
 */
package app.account;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.managers.Application.AppManager;

import org.json.JSONObject;

public class LogoutConfigCallback implements AppManager.AppManagerCallback {

    public final SettingsFragment fragment;

    public LogoutConfigCallback( SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {

        JSONObject json = (JSONObject) o;
        AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_last_user_id_log_out", true).commit();


    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_last_user_id_log_out", true).commit();

    }
}
