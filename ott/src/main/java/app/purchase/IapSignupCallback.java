/*
 * Handles the reply to a combined signup-and-payment user request. Both outcomes confirm
 * fulfillment of the store receipt, hide the progress indicators and finish the IAPActivity with
 * RESULT_OK, carrying success or failure in iap_payment_status. On failure the email, receipt id
 * and password are handed to IAPActivity.storePurchaseState. On success the signup reference id is
 * blanked and IAPActivity.clearStoredPreferences is called. The extras bundle, when present, is
 * merged into the result last.
 */
package app.purchase;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.evberen.ott.iap.IAPActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.SignUPWithPaymentResponse;

public class IapSignupCallback implements UserManager.UserCallback {
    public final IAPActivity activity;
    public final Intent intent;
    public final String receiptId;
    public final boolean paymentStatus;
    public final String email;
    public final String password;

    public IapSignupCallback(IAPActivity activity, String receiptId, Intent intent, boolean paymentStatus, String email, String password) {
        this.activity = activity;
        this.receiptId = receiptId;
        this.intent = intent;
        this.paymentStatus = paymentStatus;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        String userMessage;
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
        if (this.activity.statusText != null) {
            this.activity.statusText.setVisibility(View.GONE);
        }
        // The receipt is marked fulfilled on failure too. The email, receipt id and password are
        // then passed to storePurchaseState below.
        PurchasingService.notifyFulfillment(this.receiptId, FulfillmentResult.FULFILLED);

        if (error != null) {
            Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_LONG).show();
            int errorCode = error.getCode();
            try {

                // Code 503 swaps the server text for the configured retry message, and if reading
                // the configuration throws, the server text is used. Example: a 500 error reports
                // its own message, while a 503 reports getPendingInAppReTryFailureMessage1.
                if (errorCode == 503) {
                    userMessage = OttSdkUtils.getAppConfigurations2(this.activity).getPendingInAppReTryFailureMessage1();
                } else {
                    userMessage = error.getMessage();
                }
            } catch (Exception exc) {
                userMessage = error.getMessage();
            }
        } else {
            // Without an error object a fixed fallback text is reported and no toast is shown.
            userMessage = "Temporary system error. Please return to try again shortly";
        }
        this.intent.putExtra("iap_payment_failed_error", userMessage);
        this.intent.putExtra("iap_payment_status", false);
        this.intent.putExtra("iap_payment_context", this.activity.paymentContext);
        IAPActivity.storePurchaseState(this.activity, this.email, this.receiptId, this.password);
        // putExtras copies every key from extrasBundle, replacing any extra of the same name set
        // above, such as iap_payment_status.
        if (this.activity.hasExtras) {
            this.intent.putExtras(this.activity.extrasBundle);
        }
        this.activity.setResult(-1, this.intent);
        this.activity.finish();

    }

    @Override
    public void onSuccess(Object t) {
        SignUPWithPaymentResponse response = (SignUPWithPaymentResponse) t;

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
        this.activity.prefs.editor.putString("pref_key_signup_reference_id", "").commit();

        this.intent.putExtra("iap_payment_status", this.paymentStatus);
        // These three messages are copied as returned, without the empty or "Success" defaults
        // that the payment callbacks apply.
        this.intent.putExtra("iap_payment_freetrial_message", response.getFreeTrailMessage());
        this.intent.putExtra("iap_payment_message", response.getMessage());
        this.intent.putExtra("iap_payment_subscription_message", response.getSubscriptionMessage());
        this.intent.putExtra("iap_payment_context", this.activity.paymentContext);

        IAPActivity.clearStoredPreferences(this.activity);
        if (this.activity.hasExtras) {
            this.intent.putExtras(this.activity.extrasBundle);
        }
        this.activity.setResult(-1, this.intent);
        this.activity.finish();

    }

}
