/*
 * Dialog listener that, on confirmation, asks the SDK to delink one device from the user and hands
 * the result to SignOutCallback. The device id, type and analytics params are fixed at
 * construction. SignOutCallback later reads params and the fragment through this object.
 */
package app.account;

import android.widget.Button;

import java.util.HashMap;

import app.dialogs.DialogActionListener;

public class DelinkDialogListener implements DialogActionListener {
    public final ActiveDevicesFragment fragment;
    public final String deviceId;
    public final int deviceType;
    public final HashMap params;

    public DelinkDialogListener(ActiveDevicesFragment activeDevicesFragment, String deviceId, int deviceType, HashMap params) {
        this.fragment = activeDevicesFragment;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.params = params;
    }

    @Override // app.callbacks.DialogActionListener
    public void onButtonClick(Button button, Object obj) {
        if (button != null && button.getText() != null) {
            button.getText().toString();
        }
        // Only a button tagged "Yes" in any letter case starts the delink; any other tag, or no
        // tag, does nothing.
        if (button.getTag() != null && button.getTag().toString().equalsIgnoreCase("Yes")) {
            this.fragment.ottSdk.getUserManager().delinkUserDevice(this.deviceId, this.deviceType, this.fragment.userId, new SignOutCallback(this));
        }
    }

    @Override // app.callbacks.DialogActionListener
    public void onDismiss() {
    }
}
