/*
 * Receives the package-list result for a PlansFragment. A successful response is cast to
 * PackageGeneric and passed to PlansFragment.handlePackageGeneric, while a failure only clears
 * loading and calls showNoPlansState(false), with no error shown.
 */
package app.payment;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;

public class PackageDetailsCallback implements PaymentManager.PaymentCallback{

    public final PlansFragment fragment;

    public PackageDetailsCallback(PlansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        PackageGeneric packageGeneric = (PackageGeneric) data;
        PlansFragment.handlePackageGeneric(fragment, packageGeneric);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

        fragment.setLoading(false);
        fragment.showNoPlansState(false);
    }
}
