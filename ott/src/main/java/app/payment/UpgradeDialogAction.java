/*
 * Starts a package upgrade when a dialog button is clicked. It puts the plans fragment into its
 * loading state and asks the fragment to build the gateway payload from the stored package id,
 * duration code and promo code. The payload goes to the SDK payment manager together with an
 * UpgradePaymentCallback holding this action and the clicked button, whose tag later picks the
 * success path.
 */
package app.payment;

import android.widget.Button;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;

import app.dialogs.DialogActionListener;

public class UpgradeDialogAction implements DialogActionListener {
    public final PlansFragment fragment;
    public final AppPreferences prefs;
    public final String packageId;
    public final String durationCode;
    public final String promoCode;

    public UpgradeDialogAction(
            PlansFragment fragment,
            AppPreferences prefs,
            String packageId,
            String durationCode, String promo
    ) {
        this.fragment = fragment;
        this.prefs = prefs;
        this.packageId = packageId;
        this.durationCode = durationCode;
        this.promoCode = promo;
    }

    @Override
    public void onButtonClick(Button button, Object o) {
        fragment.setLoading(true);

        // Assumes the SDK singleton already exists; the click throws otherwise.
        OttSDK ottSDK = OttSDK.getInstance();
        UpgradePaymentCallback callback = new UpgradePaymentCallback(this, button);
        ottSDK.getPreferenceManager().getConfigurationData().getConfigs();
        Device deviceConfig = AppConfig.device;

        ottSDK.getPaymentManager().upgradePackage(fragment.buildGatewayPayload(this.packageId, this.durationCode, promoCode), callback);
    }

    @Override
    public void onDismiss() {

    }
}
