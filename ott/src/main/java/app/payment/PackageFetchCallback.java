/*
 * Receives a package-list result for a PlansFragment and, on success, passes the PackageGeneric to
 * PlansFragment.handlePackageGeneric in the same way as PackageDetailsCallback.
 */
package app.payment;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;

public class PackageFetchCallback implements PaymentManager.PaymentCallback{

    public final PlansFragment fragment;

    public PackageFetchCallback(PlansFragment fragment) {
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
        // Unlike PackageDetailsCallback, a failure here also reaches showError with the error
        // code, the error message and a ScreenCallbacks built from this callback.
        fragment.showError(error.getCode(), true, error.getMessage(), "", new androidx.fragment.app.ScreenCallbacks(this, 3));
    }
}
