/*
 * Starts a subscription package change when a splash-screen dialog button is clicked. The splash
 * activity, package id, region and source are stored at construction and only read when the click
 * arrives. The click first requests app configurations, using contextRef's referent when
 * contextRef is set and otherwise the activity itself. It then hands the SDK payment manager a
 * purchase JSON built by the activity.
 */
package app.callbacks;

import android.content.Context;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;

import java.lang.ref.WeakReference;

import app.dialogs.DialogActionListener;

/**
 * Same flow as UpgradePackageHandler, but it calls changePackage. Any button click starts the
 * change.
 */
public class ChangePackageHandler implements DialogActionListener {
    public final SplashActivity activity;
    public final String packageId, region, source;

    /**
     * All four values are stored as given, with no checks.
     */
    public ChangePackageHandler(SplashActivity activity, String packageId, String region, String source) {
        this.activity = activity;
        this.packageId = packageId;
        this.region = region;
        this.source = source;
    }

    @Override
    public void onButtonClick(android.widget.Button button, Object data) {
        OttSDK ottSDK = OttSDK.getInstance();
        WeakReference<? extends Context> contextRef = activity.contextRef;
        // The result of changePackage is delivered to activity.paymentCallback.
        OttSdkUtils.getAppConfigurations2((contextRef != null ? contextRef.get() : activity));
        Device deviceType = AppConfig.device;
        // The purchase JSON is built here, at click time, from the stored values; the button and
        // data arguments are not read.
        ottSDK.getPaymentManager().changePackage(
                activity.buildPurchaseJson(packageId, region, source), activity.paymentCallback);
    }

    @Override
    public void onDismiss() {

    }
}
