/*
 * Decides, from the payment-gateway lookup, whether to open the package screen. If the first entry
 * of a non-empty list has a DEMO gateway, an info dialog is shown instead. Any other non-empty
 * list, or an empty list while a user is logged in, notifies the callback, hides browse content
 * and starts the plan screen. The host activity's type sets the request code and entry screen, and
 * a player host also stores a pause flag in preferences.
 */
package com.evberen.ott.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.analytics2.DialogType;
import app.analytics2.PlanType;
import app.analytics2.ScreenType;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;

import java.util.HashMap;
import java.util.List;

import app.context.AnalyticsTracker;
import video.laminar.tv.chaupal.android.R;

public class PaymentResultHandler implements PaymentManager.PaymentCallback {

    public final Activity activity;
    public final ResultCallback callback;
    public final PlanType entryPoint;
    public final String redirectUrl;

    public PaymentResultHandler(Activity activity, ResultCallback callback, PlanType entryPoint, String redirectUrl) {
        this.activity = activity;
        this.callback = callback;
        this.entryPoint = entryPoint;
        this.redirectUrl = redirectUrl;
    }

    @Override
    public void onSuccess(Object data) {
        // Unchecked cast; an empty list means no active package, and a null list would throw at
        // size().
        List<ActivePackagesResponse> result = (List<ActivePackagesResponse>) data;
        AnalyticsTracker.getInstance().log("v getMyPaymentGateway > onSuccess");
        // These defaults stand unless the host is a PlayerActivity: entry from HOME with request
        // code 118.
        ScreenType entryDetail = ScreenType.HOME;
        int requestCode = 118;
        if (result.size() > 0) {
            String gateway = result.get(0).getGateway();
            // Only the first package's gateway is checked, and the match ignores case.
            if (gateway != null && gateway.equalsIgnoreCase("DEMO")) {
                HashMap<String, String> params = new HashMap<String, String>();
                // The dialog message comes from the app configuration's demo-gateway text and
                // carries an okay button label.
                params.put("dialog_key_message", OttSdkUtils.getAppConfigurations2(activity).getDEMO_GATEWAY_ERROR_MESSAGE());
                params.put("dialog_key_action_label", activity.getString(R.string.action_okay));
                NavigationHelper.showDialogByType((FragmentActivity)activity, DialogType.DIALOG_INFO_POPUP, params, null, new common.ChannelHolder(0));
            } else {
                AppPreferences preferenceManager = AppPreferences.getInstance(activity);
                // From a player, request code 116 and the PLAYER entry are used, and the pause
                // flag is committed before the plan screen starts.
                if (activity instanceof PlayerActivity) {
                    requestCode = 116;
                    preferenceManager.editor.putBoolean("pref_key_player_need_pause", true).commit();
                    entryDetail = ScreenType.PLAYER;
                } else if (activity instanceof MainActivity) {
                    requestCode = 118;
                }
                // The callback gets success with null data before navigation starts. It may be
                // null here.
                if (callback != null) {
                    callback.onSuccess(null);
                }
                NavigationHelper.hideBrowseContent((FragmentActivity) activity);
                // This path passes the caller's entry point through, unlike the empty-list path
                // below.
                NavigationHelper.startHelperActivityWithPlan((FragmentActivity)activity, ScreenType.PACKAGE, entryDetail, entryPoint, requestCode, redirectUrl, "");
            }
        } else {
            // With no packages, the plan screen opens only for a logged-in user, and always as
            // SUBSCRIBE_PLAN. With no logged-in user nothing happens and the callback is not
            // called.
            if (OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser() != null) {
                AppPreferences preferenceManager = AppPreferences.getInstance(activity);
                if (activity instanceof PlayerActivity) {
                    requestCode = 116;
                    preferenceManager.editor.putBoolean("pref_key_player_need_pause", true).commit();
                    entryDetail = ScreenType.PLAYER;
                } else if (activity instanceof MainActivity) {
                    requestCode = 118;
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
                NavigationHelper.hideBrowseContent((FragmentActivity) activity);
                NavigationHelper.startHelperActivityWithPlan((FragmentActivity) activity, ScreenType.PACKAGE, entryDetail, PlanType.SUBSCRIBE_PLAN, requestCode, redirectUrl, "");
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        AnalyticsTracker.getInstance().log("v getMyPaymentGateway > onFailure");
        // The error reaches the caller through onSuccess, so success data on this path is an Error
        // object.
        callback.onSuccess(error);
    }
}
