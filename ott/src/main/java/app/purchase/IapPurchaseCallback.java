/*
 * Handles the reply to submitting a store receipt. On success it confirms fulfillment of the
 * receipt to PurchasingService, blanks the saved signup reference id, and records amountPaid and
 * orderNo in the activity's pendingParams. It then chains a getOrderStatus request whose
 * IapOrderStatusCallback shares the same activity and intent and finishes the screen. On failure
 * it hides the indicators, shows the error and finishes with a false status.
 */
package app.purchase;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.evberen.ott.iap.IAPActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderIdResponse;

public class IapPurchaseCallback implements PaymentManager.PaymentCallback {
    public final IAPActivity activity;
    public final Intent intent;
    public final String receiptId;
    public final boolean paymentStatus;

    public IapPurchaseCallback(IAPActivity activity, String receiptId, Intent intent, boolean paymentStatus) {
        this.activity = activity;
        this.receiptId = receiptId;
        this.intent = intent;
        this.paymentStatus = paymentStatus;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
        if (this.activity.statusText != null) {
            this.activity.statusText.setVisibility(View.GONE);
        }
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_LONG).show();
        this.intent.putExtra("iap_payment_failed_error", error.getMessage());
        this.intent.putExtra("iap_payment_status", false);
        this.activity.setResult(-1, this.intent);
        this.activity.finish();

    }

    @Override
    public void onSuccess(Object t) {
        OrderIdResponse response = (OrderIdResponse) t;
        // Fulfillment is confirmed before the order status is known, so a later F or P status does
        // not undo it.
        PurchasingService.notifyFulfillment(this.receiptId, FulfillmentResult.FULFILLED);
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
        if (this.activity.statusText != null) {
            this.activity.statusText.setVisibility(View.GONE);
        }

        if (this.activity.prefs == null) {
            this.activity.prefs = AppPreferences.getInstance(this.activity);
        }
        // The key is overwritten with an empty string rather than removed, and commit writes it
        // synchronously.
        this.activity.prefs.editor.putString("pref_key_signup_reference_id", "").commit();

        // IapOrderStatusCallback overwrites this with false on an F or P status, and leaves it as
        // set here on S.
        this.intent.putExtra("iap_payment_status", this.paymentStatus);
        this.activity.pendingParams.put("amountPaid", (response != null && response.getTargetParams() != null && response.getTargetParams().getAmount() != null) ? String.valueOf(response.getTargetParams().getAmount()) : "");
        this.activity.pendingParams.put("orderNo", (response != null && response.getOrderId() != null) ? String.valueOf(response.getOrderId()) : "");
        String orderId = response.getOrderId();
        // The indicators hidden above are shown again while the status request is in flight.
        // IapOrderStatusCallback hides them once an F, P or S status arrives.
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }
        if (this.activity.statusText != null) {
            this.activity.statusText.setVisibility(View.VISIBLE);
        }
        OttSDK.getInstance().getPaymentManager().getOrderStatus(orderId, new IapOrderStatusCallback(this.activity, this.intent));

    }
}
