package app.iap;

import android.app.Activity;

import com.amazon.device.iap.model.Receipt;
import com.evberen.ott.iap.IAPActivity;
import com.evberen.ott.utils.AppLogger;

import video.laminar.tv.chaupal.android.R;

/**
 * State of one Amazon purchase of IAPActivity: a store failure (-92 failed or not supported,
 * -91 invalid SKU, -90 already purchased) keeps its message in error and ends the activity
 * without a transaction.
 */
public class IapState {
    public final Activity activity;
    public Object error = "";

    public IapState(Activity activity) {
        this.activity = activity;
    }

    public void onPurchaseError(Receipt receipt, int code, String userId) {
        AppLogger.debug("IAPPurchaseListener", "onPurchaseError " + code + " " + (receipt != null ? receipt.getReceiptId() : null));
        int message = code == -90 ? R.string.iap_already_purchased : code == -91 ? R.string.iap_invalid_sku : R.string.iap_purchase_failed;
        error = activity.getString(message);
        IAPActivity iapActivity = (IAPActivity) activity;
        if (!iapActivity.isFinishing()) {
            iapActivity.handlePurchaseResult(false, null, null, userId);
        }
    }
}
