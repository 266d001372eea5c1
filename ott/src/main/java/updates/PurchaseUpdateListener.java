package updates;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.evberen.ott.utils.AppLogger;

import java.util.List;

/**
 * Purchase updates of the main screen's Play Billing connection; purchases themselves are made and
 * handled on the plans screens, so here they are only logged.
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public static final PurchaseUpdateListener INSTANCE = new PurchaseUpdateListener();

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        AppLogger.debug("Billing", "onPurchasesUpdated " + billingResult.getResponseCode());
    }
}
