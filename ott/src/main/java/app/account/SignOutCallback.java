/*
 * Handles the result of delinking a device from DelinkDialogListener. Failure only shows the
 * error. Success toasts the server message and records a Signout analytics event with the
 * listener's params. It then refreshes the device screen, either by reloading the linked devices
 * or, in login mode within the device-count range, by logging in again with the stored phone
 * number and user id.
 */
package app.account;

import android.widget.Toast;

import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;

import cards.CardUtils;

import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.OttSdkUtils;

public class SignOutCallback implements UserManager.UserCallback {
    public final DelinkDialogListener owner;

    public SignOutCallback(DelinkDialogListener delinkDialogListener) {
        this.owner = delinkDialogListener;
    }

    @Override // com.evberen.ottsdk.managers.User.UserManager.UserCallback
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        CardUtils.showError(error, this.owner.fragment.activity, 0);
    }

    @Override // com.evberen.ottsdk.managers.User.UserManager.UserCallback
    public void onSuccess(Object obj) {
        String message = (String) obj;
        Toast.makeText(this.owner.fragment.activity, message, Toast.LENGTH_SHORT).show();
        // This writes into the params map held by the listener, so the action key stays set on any
        // later use of that map.
        this.owner.params.put("action", "signout_device_limit_reached");
        CleverTapTracker.getInstance().sendEvent("Signout", this.owner.params);
        // The devices count is taken as it stands in the list, and size minus one must be at least
        // 1 and below itemLimit. With itemLimit 3, sizes 2 and 3 pass. Size 1 gives 0 and size 4
        // gives 3, and both fall through to reloading the list.
        if (this.owner.fragment.devices != null && this.owner.fragment.devices.size() - 1 > 0 && this.owner.fragment.devices.size() - 1 < this.owner.fragment.itemLimit) {
            ActiveDevicesFragment activeDevicesFragment = this.owner.fragment;
            // Both values are read once here and passed to whichever call follows.
            String phoneNumber = activeDevicesFragment.phoneNumber;
            String userId = activeDevicesFragment.userId;
            // Within that range, settings mode reloads the list. Login mode returns if ottSdk is
            // null.
            if (!this.owner.fragment.settingsMode) {
                if (this.owner.fragment.ottSdk == null) {
                    return;
                }
                // A null anywhere in the system-features chain, or a signin value other than
                // "true" in any case, selects the plain login call.
                PreferenceManager orCreatePreferenceManager = OttSdkUtils.getOrCreatePreferenceManager(this.owner.fragment.activity);
                // Use the encrypted login API when the sign-in encryption feature is enabled
                if (orCreatePreferenceManager != null && orCreatePreferenceManager.getSystemFeaturesData() != null && orCreatePreferenceManager.getSystemFeaturesData().getSystemFeatures() != null && orCreatePreferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList() != null && orCreatePreferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields() != null && orCreatePreferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignin() != null && orCreatePreferenceManager.getSystemFeaturesData().getSystemFeatures().getEncryptApisList().getFields().getSignin().equalsIgnoreCase("true")) {
                    this.owner.fragment.ottSdk.getUserManager().loginWithOTPforLinedDeviceEnc(phoneNumber, userId, null, new ReloadDataCallback(this.owner.fragment, userId));
                    return;
                }
                // The plain login path uses PlainLoginReloadCallback. The encrypted path uses
                // ReloadDataCallback.
                this.owner.fragment.ottSdk.getUserManager().loginWithOTPforLinkedDevice(phoneNumber, userId, null, new PlainLoginReloadCallback(this.owner.fragment, userId));
                return;
            }
            activeDevicesFragment.loadLinkedDevices(userId);
            return;
        }
        ActiveDevicesFragment activeDevicesFragment2 = this.owner.fragment;
        // Outside the range, or with no devices list, the list is reloaded whatever the mode.
        activeDevicesFragment2.loadLinkedDevices(activeDevicesFragment2.userId);
    }
}
