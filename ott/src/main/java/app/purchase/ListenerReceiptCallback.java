/*
 * Handles the payment manager's reply to a receipt upload started by PurchaseListener. A failure
 * logs the error message. A success logs the returned string and, when the Amazon response has
 * more pages, requests the next batch of purchase updates.
 */
package app.purchase;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.evberen.ottsdk.managers.Payment.PaymentManager;

import util.StringUtils;

public class ListenerReceiptCallback implements PaymentManager.PaymentCallback {
    public final PurchaseUpdatesResponse response;

    public ListenerReceiptCallback(PurchaseListener purchaseListener, PurchaseUpdatesResponse response) {
        this.response = response;
    }

    @Override // com.evberen.ottsdk.managers.Payment.PaymentManager.PaymentCallback
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        StringBuilder sb = StringUtils.builder("IAPPurchaseListener#onPurchaseUpdatesResponse#onFailure ");
        MiscHelpers.logError(error, sb, "TAG");
    }

    @Override // com.evberen.ottsdk.managers.Payment.PaymentManager.PaymentCallback
    public void onSuccess(Object obj) {
        // The success value is cast to String, so any other type throws ClassCastException before
        // anything is logged.
        String str = (String) obj;
        StringUtils.log("IAPPurchaseListener#onPurchaseUpdatesResponse#onSuccess ", str, "TAG");
        if (this.response.hasMore()) {
            PurchasingService.getPurchaseUpdates(false);
        }
    }
}
