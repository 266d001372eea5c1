/*
 * Handles the package list fetched for the details screen. Success checks that the first package
 * entry has an id and then ends loading. Failure shows the error message in a failure dialog.
 */
package app.details;

import androidx.fragment.app.Fragment;

import app.analytics2.DialogType;

import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.PackageInfo;
import com.evberen.ottsdk.model.payments.PackagesV2;

import java.util.HashMap;
import java.util.List;

public class PackagesCallback implements PaymentManager.PaymentCallback {
    public final SectionDetailsFragment fragment;

    public PackagesCallback(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        List < PackagesV2> res = (List < PackagesV2 >) response;
        // Each level is checked in turn, so an empty list, missing info, an empty package list or
        // a null id all skip the lookup.
        if (fragment.isAdded()
                && res != null && res.size() > 0
                && res.get(0).getPackageInfo() != null
                && res.get(0).getPackageInfo().getPackages() != null
                && res.get(0).getPackageInfo().getPackages().size() > 0
                && res.get(0).getPackageInfo().getPackages().get(0).getId() != null) {
            PackageInfo.Package pkg = res.get(0).getPackageInfo().getPackages().get(0);
        }
        // Loading is cleared on success whether or not the fragment is still attached.
        fragment.setLoading(false);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error e) {
        // Nothing happens on failure once the fragment is detached; otherwise the message is
        // shown in a failure dialog.
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            Fragment dialogHost = fragment;
            String message = e.getMessage();
            if (dialogHost.isAdded()) {
                HashMap<String, String> args = new HashMap<String, String>();
                args.put("dialog_key_message", message);
                // The dialog opens on hostActivity with the message under "dialog_key_message";
                // the empty lambda means its buttons do nothing extra.
                NavigationHelper.showDialogByType(fragment.hostActivity, DialogType.DIALOG_FAILURE_POPUP, args, null, (button, data) -> { });
            }
        }
    }
}
