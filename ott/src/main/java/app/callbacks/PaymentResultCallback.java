/*
 * Finishes a resumed signup payment. On success it blanks the stored signup reference id, clears
 * the other signup preferences and shows a success dialog carrying the OrderIdResponse. On failure
 * it shows a failure dialog with no response. Success passes "1" and failure "0" as the dialog's
 * second argument.
 */
package app.callbacks;

import android.content.Context;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.payments.OrderIdResponse;

import video.laminar.tv.chaupal.android.R;

public class PaymentResultCallback implements PaymentManager.PaymentCallback {
    public final SplashActivity activity;

    public PaymentResultCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        OrderIdResponse response = (OrderIdResponse) o;
        // The reference id is overwritten with an empty string rather than removed, so later reads
        // of the key get "".
        AppPreferences.getInstance(activity.contextRef != null ? (Context)activity.contextRef.get() : (Context) activity).editor.putString("pref_key_signup_reference_id", "").commit();
        activity.clearUserSignupPrefs();
        // The order response is handed to the dialog, which is where the order data goes next.
        SplashActivity.showResumeResultDialog(activity, "1", "Congratulation!", "Pending transaction successfully updated", activity.getString(R.string.start_watching), response, null, "");
    }

    @Override
    public void onFailure(Error e) {
        SplashActivity.showResumeResultDialog(activity, "0", "Transaction Failed!", "Please contact us at support@tvservice.example", activity.getString(R.string.action_okay), null, null, "");
    }
}
