/*
 * Handles the reply to a payment request made during signup. Its failure path matches
 * IapSignupCallback: it confirms fulfillment, picks a 503-aware message, stores the email, receipt
 * id and password through IAPActivity.storePurchaseState, and finishes with a false status. On
 * success it confirms fulfillment, blanks the saved signup reference id, email and password keys,
 * maps the target params onto the three message extras, and finishes with paymentStatus. Unlike
 * IapPurchaseCallback, it does not request the order status afterwards.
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
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderIdResponse;

public class IapSignupPaymentCallback implements PaymentManager.PaymentCallback {
    public final IAPActivity activity;
    public final Intent intent;
    public final String receiptId;
    public final boolean paymentStatus;
    public final String email;
    public final String password;

    public IapSignupPaymentCallback(IAPActivity activity, String receiptId, Intent intent, boolean paymentStatus, String email, String password) {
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
        PurchasingService.notifyFulfillment(this.receiptId, FulfillmentResult.FULFILLED);

        if (error != null) {
            Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_LONG).show();
            final int errorCode = error.getCode();
            String logoutFailureMessage;
            try {

                // The retry message is read from app configuration only for code 503. Any
                // exception while reading it falls back to the server's own text.
                if (errorCode == 503) {
                    logoutFailureMessage = OttSdkUtils.getAppConfigurations2(activity).getPendingInAppReTryFailureMessage1();
                } else {
                    logoutFailureMessage = error.getMessage();
                }
            } catch (Exception exc) {
                logoutFailureMessage = error.getMessage();
            }
            userMessage = logoutFailureMessage;
        } else {
            // A null error yields the fixed fallback text and skips the toast.
            userMessage = "Temporary system error. Please return to try again shortly";
        }
        this.intent.putExtra("iap_payment_failed_error", userMessage);
        this.intent.putExtra("iap_payment_status", false);
        this.intent.putExtra("iap_payment_context", this.activity.paymentContext);
        IAPActivity.storePurchaseState(this.activity, this.email, this.receiptId, this.password);
        if (this.activity.hasExtras) {
            this.intent.putExtras(this.activity.extrasBundle);
        }
        this.activity.setResult(-1, this.intent);
        this.activity.finish();

    }

    @Override
    public void onSuccess(Object t) {
        OrderIdResponse response = (OrderIdResponse) t;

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
        // Each key is overwritten with an empty string rather than removed, and each is written by
        // its own synchronous commit.
        this.activity.prefs.editor.putString("pref_key_signup_reference_id", "").commit();
        this.activity.prefs.editor.putString("pref_key_sign_up_email_id", "").commit();
        this.activity.prefs.editor.putString("pref_key_sign_up_pwd_id", "").commit();
        this.intent.putExtra("iap_payment_status", this.paymentStatus);

        // The mapping matches IapOrderStatusCallback: msg2 is the free-trial text, msg1 the main
        // message and msg3 the subscription text. Example: target params holding only msg1 =
        // "Welcome" give "", "Welcome" and "".
        if (response != null && response.getTargetParams() != null) {
            OrderIdResponse.TargetParams response2 = response.getTargetParams();

            this.intent.putExtra("iap_payment_freetrial_message", response2.getMsg2() != null ? response2.getMsg2() : "");
            this.intent.putExtra("iap_payment_message", response2.getMsg1() != null ? response2.getMsg1() : "Success");
            this.intent.putExtra("iap_payment_subscription_message", response2.getMsg3() != null ? response2.getMsg3() : "");
        } else {
            // Without target params the same defaults apply as for individual absent messages.
            this.intent.putExtra("iap_payment_freetrial_message", "");
            this.intent.putExtra("iap_payment_message", "Success");
            this.intent.putExtra("iap_payment_subscription_message", "");
        }
        IAPActivity.clearStoredPreferences(this.activity);
        // extrasBundle is merged last, so a same-named key in it replaces the value set above.
        if (this.activity.hasExtras) {
            this.intent.putExtras(this.activity.extrasBundle);
        }
        this.activity.setResult(-1, this.intent);
        this.activity.finish();

    }

}
