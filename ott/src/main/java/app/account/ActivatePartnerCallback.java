/*
 * Handles the result of a partner-activation request for AccountGridFragment. Both outcomes run
 * the same steps, and only while the fragment is still added: hide the settings progress if a
 * browse fragment exists, log, show a popup, then post a ClearFlagRunnable after 500 ms. Success
 * passes true to showPopup and code 0 to the runnable. Failure passes false and code 1.
 */
package app.account;

import android.os.Handler;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.ActivatePartnerSuccess;

public class ActivatePartnerCallback implements UserManager.UserCallback {
    public final AccountGridFragment fragment;

    public ActivatePartnerCallback(AccountGridFragment accountGridFragment) {
        this.fragment = accountGridFragment;
    }

    @Override // com.evberen.ottsdk.managers.User.UserManager.UserCallback
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A callback that arrives after the fragment is detached is dropped, so no popup is shown
        // and no delayed runnable is posted.
        if (this.fragment.isAdded()) {
            SettingsFragment settingsFragment = this.fragment.browseFragment;
            if (settingsFragment != null) {
                settingsFragment.hideProgress();
            }
            AppLogger.log(this.fragment.className, "onFailure");
            AccountGridFragment accountGridFragment = this.fragment;
            // The popup description is null when the error carries no details object.
            accountGridFragment.showPopup(error.getMessage(), error.getDetails() != null ? error.getDetails().getDescription() : null, false);
            new Handler().postDelayed(new ClearFlagRunnable(this, 1), 500);
        }
    }

    @Override // com.evberen.ottsdk.managers.User.UserManager.UserCallback
    public void onSuccess(Object obj) {
        ActivatePartnerSuccess activatePartnerSuccess = (ActivatePartnerSuccess) obj;
        if (this.fragment.isAdded()) {
            SettingsFragment settingsFragment = this.fragment.browseFragment;
            if (settingsFragment != null) {
                settingsFragment.hideProgress();
            }
            AppLogger.log(this.fragment.className, "onSuccess");
            this.fragment.showPopup(activatePartnerSuccess.getMessage(), activatePartnerSuccess.getDescription(), true);
            new Handler().postDelayed(new ClearFlagRunnable(this, 0), 500);
        }
    }
}
