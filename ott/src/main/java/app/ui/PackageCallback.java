/*
 * Receives the active packages result for a DeviceDetailsFragment. It stores the first package on
 * the owner and writes plan text into the owner's planNameView. Which text is written depends on
 * whether the package is recurring and whether it has been unsubscribed. A failure changes nothing
 * on screen.
 */
package app.ui;

import android.widget.TextView;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;

import java.util.List;

import com.evberen.ott.utils.CommonUtils;

public final class PackageCallback implements PaymentManager.PaymentCallback {
    public final DeviceDetailsFragment owner;

    public PackageCallback(DeviceDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        owner.isAdded();
    }

    @Override
    public void onSuccess(Object obj) {
        List list = (List) obj;
        DeviceDetailsFragment owner = this.owner;
        // The result is ignored when the fragment is detached or the list is empty; otherwise only
        // the first entry is used.
        if (!owner.isAdded() || !(!list.isEmpty())) {
            return;
        }
        owner.activePackages = (ActivePackagesResponse) list.get(0);
        ActivePackagesResponse activePackage = this.owner.activePackages;
        if (activePackage != null) {
            // The recurring and unsubscribed flags are unboxed, so each must be non-null. The
            // expiry date must also be non-null, because longValue is called on it.
            Boolean recurring = activePackage.getRecurring();
            if (recurring.booleanValue()) {
                ActivePackagesResponse recurringPackage = this.owner.activePackages;
                Boolean isUnSubscribed = recurringPackage.getIsUnSubscribed();
                // A recurring package that was unsubscribed shows its name, a line break, and then
                // the expiry date.
                if (isUnSubscribed.booleanValue()) {
                    TextView textView = this.owner.planNameView;
                    if (textView != null) {
                        ActivePackagesResponse namePackage = this.owner.activePackages;
                        String name = namePackage.getName();
                        ActivePackagesResponse expiryPackage = this.owner.activePackages;
                        Number expiryDate = expiryPackage.getExpiryDate();
                        textView.setText(name + "\nPackage Expires on " + CommonUtils.formatDateShort(expiryDate.longValue()));
                        return;
                    }
                    return;
                }
                // A recurring package that is still active shows, for example, "Gold will auto
                // renew on <date>".
                TextView textView2 = this.owner.planNameView;
                if (textView2 != null) {
                    ActivePackagesResponse namePackage = this.owner.activePackages;
                    String name2 = namePackage.getName();
                    ActivePackagesResponse expiryPackage = this.owner.activePackages;
                    Number expiryDate2 = expiryPackage.getExpiryDate();
                    textView2.setText(name2 + " will auto renew on " + CommonUtils.formatDateShort(expiryDate2.longValue()));
                    return;
                }
                return;
            }
            // A package that does not recur shows its name and date, for example "Gold - <date>".
            TextView textView3 = this.owner.planNameView;
            if (textView3 != null) {
                ActivePackagesResponse namePackage = this.owner.activePackages;
                String name3 = namePackage.getName();
                ActivePackagesResponse expiryPackage = this.owner.activePackages;
                Number expiryDate3 = expiryPackage.getExpiryDate();
                textView3.setText(name3 + " - " + CommonUtils.formatDateShort(expiryDate3.longValue()));
            }
        }
    }
}
