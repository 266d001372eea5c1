/*
 * Handles the result of an order id request made while buying a plan on PlansFragment. On failure
 * it ends the loading state and logs the error, then stores the message and shows an error dialog
 * if the fragment still has an activity. On success with a non-empty order id, it stores the order
 * on the fragment and resets its status-check state. It then posts the fragment's retry runnable
 * to run one second later.
 */
package app.payment;

import android.util.Log;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderIdResponse;

import cards.CardUtils;
import app.purchase.MiscHelpers;

// Callback for the order id request of a purchase
public class OrderCallback implements PaymentManager.PaymentCallback {
    public final PlansFragment fragment;

    public OrderCallback(PlansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        fragment.setLoading(false);
        Log.e("Orin", "onFailure success " + error.getMessage());
        MiscHelpers.logError(error, new StringBuilder().append(" onFailure orderidresponse"), "kelvar");
        // The logging above runs even when the fragment has detached; only storing the message and
        // showing the dialog need an activity.
        if (fragment.getActivity() == null) return;
        fragment.paymentErrorMessage = error.getMessage();
        CardUtils.showError(error, fragment.getActivity(), 1);
    }

    @Override
    public void onSuccess(Object data) {
        OrderIdResponse orderIdResponse = (OrderIdResponse) data;
        fragment.setLoadingWithFlag(false, false);
        AppLogger.log("kelvar", "orderidresponse");

        if (orderIdResponse != null) {
            PlansFragment plansFragment = fragment;
            String orderId = orderIdResponse.getOrderId();
            if (orderId != null && orderId.length() >= 1) {
                // Reset the status check state and check the new order after one second
                plansFragment.lastUpdateTime = 0L;
                plansFragment.isLoading = false;
                plansFragment.packageTag = orderId;
                plansFragment.orderIdResponse = orderIdResponse;
                plansFragment.handler.postDelayed(plansFragment.retryRunnable, 1000L);
            }
        }
    }
}
