package connection;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.MainActivity;

/**
 * Play Billing connection of the main screen: billing counts as available only while the store
 * connection is set up.
 */
public class BillingStateListener implements BillingClientStateListener {
    public final MainActivity activity;

    public BillingStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        OttApplication.billingAvailable = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    @Override
    public void onBillingServiceDisconnected() {
        OttApplication.billingAvailable = false;
    }
}
