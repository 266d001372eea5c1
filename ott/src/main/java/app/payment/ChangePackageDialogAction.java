/*
 * Handles a dialog button press by showing the plans screen's loading state and asking the SDK
 * payment manager to change the package, with a gateway payload the fragment builds from the
 * stored package id, duration code and promo code. ChangePackageCallback gets the result and the
 * pressed button, whose tag it reads.
 */
package app.payment;

import android.widget.Button;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;

import app.dialogs.DialogActionListener;

public class ChangePackageDialogAction implements DialogActionListener {
    public final PlansFragment fragment;
    public final AppPreferences prefs;
    public final String packageId;
    public final String durationCode;
    public final String promoCode;

    public ChangePackageDialogAction(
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
        // Loading is turned on before the asynchronous call, and the callback decides what comes
        // next.
        fragment.setLoading(true);

        // getInstance is used without a null check, so the SDK must already exist.
        OttSDK ottSDK = OttSDK.getInstance();
        ChangePackageCallback callback = new ChangePackageCallback(this, button);
        ottSDK.getPreferenceManager().getConfigurationData().getConfigs();
        Device deviceConfig = AppConfig.device;

        ottSDK.getPaymentManager().changePackage(fragment.buildGatewayPayload(this.packageId, this.durationCode, promoCode), callback);
    }

    @Override
    public void onDismiss() {

    }
}
