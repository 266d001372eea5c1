/*
 * Receives the result of a voucher redemption for RedeemVoucherFragment. Both outcomes first hide
 * the fragment's progress bar when it exists; a failure then shows a failure popup carrying the
 * error's message, and a success opens FragmentHelperActivity on the redeem-success screen,
 * expecting a result under REQUEST_CODE_SCREEN.
 */
package app.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DialogAndAmazonCallback;

import app.analytics2.DialogType;
import app.analytics2.ScreenType;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.RedeemStatus;

import util.StringUtils;

import java.util.HashMap;

public class RedeemCallback implements PaymentManager.PaymentCallback {
    public final RedeemVoucherFragment fragment;

    public RedeemCallback(RedeemVoucherFragment redeemVoucherFragment) {
        this.fragment = redeemVoucherFragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (this.fragment.progressBar != null) {
            this.fragment.progressBar.setVisibility(View.GONE);
        }
        // The map carries dialog_activity_finish set to false plus the error message;
        // fragment.activity must be a FragmentActivity, since it is cast for the dialog.
        HashMap<String, String> eventsMap = StringUtils.mapOf("dialog_activity_finish", "false");
        eventsMap.put("dialog_key_message", error.getMessage());
        NavigationHelper.showDialogByType((FragmentActivity) this.fragment.activity, DialogType.DIALOG_FAILURE_POPUP, eventsMap, null, new DialogAndAmazonCallback(this, 2));
    }

    @Override
    public void onSuccess(Object obj) {
        // The result must be a RedeemStatus; any other type throws ClassCastException here.
        RedeemStatus redeemStatus = (RedeemStatus) obj;
        if (this.fragment.progressBar != null) {
            this.fragment.progressBar.setVisibility(View.GONE);
        }
        // If the fragment is no longer attached when the result arrives, getActivity() returns
        // null and the success screen is not opened.
        FragmentActivity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, FragmentHelperActivity.class);
        intent.putExtra(AppConstants.EXTRA_SCREEN, ScreenType.REDEEM_VOUCHER_SUCCESS);
        // The fade transition is set before the new activity is started.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.startActivityForResult(intent, AppConstants.REQUEST_CODE_SCREEN);
    }
}
