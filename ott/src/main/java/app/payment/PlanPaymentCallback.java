/*
 * Receives a PaymentManager result for PlansFragment. On success it casts the result to
 * PackageGeneric and passes it to the static handlePackageGeneric. On failure it stops the loading
 * state, calls showNoPlansState(false) and shows the error's code and message with a
 * ScreenCallbacks of mode 5.
 */
package app.payment;

import androidx.fragment.app.ScreenCallbacks;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;

/**
 * Callback for plan payment-related operations.
 */
public class PlanPaymentCallback implements PaymentManager.PaymentCallback {
    public final PlansFragment fragment;

    public PlanPaymentCallback(PlansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        PackageGeneric packageGeneric = (PackageGeneric) result;
        PlansFragment.handlePackageGeneric(fragment, packageGeneric);
    }

    @Override
    public void onFailure(Error error) {
        fragment.setLoading(false);
        fragment.showNoPlansState(false);

        fragment.showError(error.getCode(), true, error.getMessage(), "", new ScreenCallbacks(this, 5));
    }
}
