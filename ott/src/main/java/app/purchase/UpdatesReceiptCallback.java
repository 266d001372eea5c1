/*
 * Handles the payment manager's reply to a receipt upload started by AmazonPurchasingListener.
 * Failures are logged, and a success asks Amazon for the next page of purchase updates while more
 * remain.
 */
package app.purchase;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.evberen.ottsdk.managers.Payment.PaymentManager;

import util.StringUtils;

public class UpdatesReceiptCallback implements PaymentManager.PaymentCallback {
    public final PurchaseUpdatesResponse response;

    public UpdatesReceiptCallback(AmazonPurchasingListener amazonPurchasingListener, PurchaseUpdatesResponse response2) {
        this.response = response2;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        StringBuilder sb = StringUtils.builder("onPurchaseUpdatesResponse#onFailure ");
        MiscHelpers.logError(error, sb, "TAG");
    }

    @Override
    public void onSuccess(Object o) {
        // The success value is cast to String, so any other type throws ClassCastException before
        // paging continues.
        String str = (String) o;
        if (this.response.hasMore()) {
            PurchasingService.getPurchaseUpdates(false);
        }
    }
}
