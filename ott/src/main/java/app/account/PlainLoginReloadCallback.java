/*
 * Handles the result of an SDK user call made for ActiveDevicesFragment. A failure shows the error
 * in a long toast and, for code 101, reloads the linked devices using the stored key. A success
 * sets the reload-data preference, refreshes user preferences, closes sign-in and finishes
 * verification through whichever listeners are set.
 */
package app.account;

import android.widget.Toast;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

public class PlainLoginReloadCallback implements UserManager.UserCallback {
    public final ActiveDevicesFragment owner;
    public final String key;

    public PlainLoginReloadCallback(ActiveDevicesFragment owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // The failure path stops if the activity is gone; the success path has no such check.
        if (owner.activity == null) {
            return;
        }

        Toast.makeText(owner.activity, error.getMessage(), Toast.LENGTH_LONG).show();
        if (error.getCode() == 101) {
            String phoneNumber = owner.phoneNumber;
            owner.loadLinkedDevices(key);

        }
    }

    @Override
    public void onSuccess(Object data) {
        User user = (User) data;
        // commit() writes synchronously, so the flag is stored before the preferences are
        // refreshed and the listeners close the screen.
        AppPreferences.getInstance(owner.activity).editor.putBoolean("pref_key_reload_data", true).commit();
        CommonUtils.updateUserPreferences(owner.activity);
        if (owner.settingsListener != null) {
            owner.settingsListener.exitSignIn();
        }
        if (owner.loginListener != null) {
            owner.loginListener.finishAfterVerify(false);
        }
    }
}
