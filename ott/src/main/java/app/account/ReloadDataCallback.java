/*
 * Same failure and success handling as PlainLoginReloadCallback. Failures are toasted, code 101
 * triggers loadLinkedDevices with the stored key, and success stores the reload flag before the
 * sign-in and verify listeners finish.
 */
package app.account;

import android.widget.Toast;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;

public class ReloadDataCallback implements UserManager.UserCallback {
    public final ActiveDevicesFragment owner;
    public final String key;
    public ReloadDataCallback(ActiveDevicesFragment owner, String key) {
        this.owner = owner;
        this.key = key;
    }
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (owner.activity == null) {
            return;
        }
        Toast.makeText(owner.activity, error.getMessage(), Toast.LENGTH_LONG).show();
        // Only code 101 triggers the reload; other error codes just show the toast.
        if (error.getCode() == 101){
            String phoneNumber = owner.phoneNumber;
            owner.loadLinkedDevices(key);

        }
    }

    @Override
    public void onSuccess(Object result) {
        User user = (User) result;
        // The flag is set through a blocking commit, so it is in place before
        // updateUserPreferences and the exit callbacks run.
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
