/*
 * Handles a failed package change on the payment fragment. It stops loading, forgets the order id,
 * shows the SDK error through CardUtils and in the fragment's error panel, and hides the payment
 * panel. A success reply is only cast.
 */
package app.payment;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderIdResponse;

import cards.CardUtils;

public class ChangePackageErrorCallback implements PaymentManager.PaymentCallback {
    public final PaymentFragment fragment;

    public ChangePackageErrorCallback(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        OrderIdResponse orderIdResponse = (OrderIdResponse) result;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Nothing is touched once the fragment is detached. A null host activity stops the work
        // right after the order id is cleared.
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            fragment.orderId = null;
            FragmentActivity appContext = fragment.hostActivity;

            if (appContext == null)
                return;

            CardUtils.showError(error, appContext, 1);

            fragment.setPaymentPanelVisible(false);
            fragment.showError(error.getCode(), true, error.getMessage(), null, fragment);
        }
    }

}
