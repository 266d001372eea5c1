/*
 * Turns the reply to an order-status request into the purchase screen's result. It hides the
 * progress indicators, writes message and status extras into the result intent it was given, and
 * finishes the IAPActivity. A status of F or P is reported as a failure carrying the server
 * message. A status of S is reported as a success: its texts come from the target params, and its
 * details go into the activity's pendingParams map, which IapPurchaseCallback has already filled
 * with amountPaid and orderNo when it chains this call. Extras placed in the intent before this
 * callback ran stay in it.
 */
package app.purchase;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evberen.ott.iap.IAPActivity;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderStatusResponse;

import video.laminar.tv.chaupal.android.R;

public class IapOrderStatusCallback implements PaymentManager.PaymentCallback {
    public final IAPActivity activity;
    public final Intent resultIntent;

    public IapOrderStatusCallback(IAPActivity activity, Intent intent) {
        this.activity = activity;
        this.resultIntent = intent;
    }

    @Override
    public void onSuccess(Object t) {
        OrderStatusResponse response = (OrderStatusResponse) t;
        // The comparison ignores case, so "s" counts as "S". Any status other than F, P or S
        // leaves the activity open and its indicators unchanged.
        switch (response.getStatus().toUpperCase()) {
            case "F":
            case "P":
                if (this.activity.progressBar != null) {
                    this.activity.progressBar.setVisibility(View.GONE);
                }
                if (this.activity.statusText != null) {
                    this.activity.statusText.setVisibility(View.GONE);
                }
                Toast.makeText(this.activity.getBaseContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                this.resultIntent.putExtra("iap_payment_failed_error", response.getMessage());
                this.resultIntent.putExtra("iap_payment_status", false);
                // -1 is Activity.RESULT_OK, so the caller has to read the outcome from
                // iap_payment_status rather than from the result code.
                this.activity.setResult(-1, this.resultIntent);
                this.activity.finish();
                break;
            case "S":
                if (this.activity.progressBar != null) {
                    this.activity.progressBar.setVisibility(View.GONE);
                }
                if (this.activity.statusText != null) {
                    this.activity.statusText.setVisibility(View.GONE);
                }
                // Messages are copied onto the activity fields first. Without target params,
                // values already held in those fields still reach the intent.
                if (response.getTargetParams() != null) {
                    this.activity.pendingMessage = response.getTargetParams().getMsg1();
                    this.activity.pendingDetail = response.getTargetParams().getMsg2();
                    this.activity.pendingSubtitle = response.getTargetParams().getMsg3();
                }
                // Missing texts default to empty strings, except the main message, which falls
                // back to "Success".
                Intent target = this.resultIntent;
                String message = this.activity.pendingDetail;
                if (message == null) {
                    message = "";
                }

                target.putExtra("iap_payment_freetrial_message", message);
                target = this.resultIntent;
                message = this.activity.pendingMessage;
                if (message == null) {
                    message = "Success";
                }

                target.putExtra("iap_payment_message", message);
                target = this.resultIntent;
                message = this.activity.pendingSubtitle;
                if (message == null) {
                    message = "";
                }

                target.putExtra("iap_payment_subscription_message", message);
                // Each detail is stored as a string, and absent values become empty strings, so
                // these keys never map to null.
                this.activity.pendingParams.put("userId", (response.getUserId() != null) ? String.valueOf(response.getUserId()) : "");
                this.activity.pendingParams.put("planName", response.getPlanName() != null ? response.getPlanName() : "");
                this.activity.pendingParams.put("validFrom", (response.getStartTime() != null) ? String.valueOf(response.getStartTime()) : "");
                this.activity.pendingParams.put("renewsOn", (response.getExpiryDate() != null) ? String.valueOf(response.getExpiryDate()) : "");
                this.activity.pendingParams.put("duration", response.getGateway() != null ? response.getGateway() : "");
                // The whole map, including entries added before this callback ran, travels in the
                // paymentsMap extra.
                this.resultIntent.putExtra("paymentsMap", this.activity.pendingParams);
                this.activity.setResult(-1, this.resultIntent);
                this.activity.finish();
                break;
            default:
        }

    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // On a request failure a fixed localized toast is shown instead of the server text, while
        // the error message itself still goes into the intent.
        Toast.makeText(this.activity.getBaseContext(), R.string.sry_transaction_failed, Toast.LENGTH_LONG).show();
        this.resultIntent.putExtra("iap_payment_failed_error", error.getMessage());
        this.resultIntent.putExtra("iap_payment_status", false);
        this.activity.setResult(-1, this.resultIntent);
        this.activity.finish();
    }
}
