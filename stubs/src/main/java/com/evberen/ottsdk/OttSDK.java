// Stands in for the missing OTT SDK (com.evberen.ottsdk): its entry point. There is no backend to reach:
// every manager answers in memory from the catalogue the stand-in ships (see Backend) and from the state
// that the calls build up. Results arrive on the main thread, after the call returns, as a network SDK's would.
package com.evberen.ottsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.utils.OttLog;

import java.util.Locale;

public class OttSDK {
    public static OttSDK sInstance;
    private static boolean playStoreBuild;

    private final UserManager userManager = new UserManager();
    private final PreferenceManager preferenceManager = new PreferenceManager();
    private final AppManager appManager = new AppManager();
    private final MediaCatalogManager mediaManager = new MediaCatalogManager();
    private final PaymentManager paymentManager = new PaymentManager();

    public interface OttSDKCallback {
        void onSuccess(Object response);

        void onFailure(Error error);

        void onProgressChanged(double progress);
    }

    public static OttSDK getInstance() {
        return sInstance;
    }

    /** Loads the catalogue, opens a session and answers with the SDK's user agent; progress goes 0 to 100. */
    public static void init(Context context, Object device, Object buildType, String appVersion, String displayLanguage,
                            OttSDKCallback callback) {
        Backend b = Backend.get();
        b.post(() -> {
            callback.onProgressChanged(0);
            try {
                b.load(context);
            } catch (RuntimeException e) {
                callback.onFailure(new Error(-1, "Catalogue could not be loaded: " + e.getMessage()));
                return;
            }
            callback.onProgressChanged(50);
            if (device instanceof Device) b.device = ((Device) device).getValue();
            if (displayLanguage != null && !displayLanguage.isEmpty()) b.displayLanguage = displayLanguage;
            if (b.sessionId == null) b.sessionId = "session-guest-" + b.newId();
            sInstance = new OttSDK();
            callback.onProgressChanged(100);
            callback.onSuccess("OttSDK/" + appVersion + " (" + (buildType instanceof TenantBuildType ? buildType : "default")
                    + "; device " + b.device + ")");
        });
    }

    /** A fresh instance over the same state (the catalogue is loaded if init has not run yet). */
    public static OttSDK getNewInstance(Context context, Object config) {
        Backend.get().load(context);
        sInstance = new OttSDK();
        return sInstance;
    }

    public static OttSDK getNewInstance(Context context, Object apiKey, Object connectivity) {
        return getNewInstance(context, apiKey);
    }

    public static void setLogEnabled(boolean enabled, Context context) {
        OttLog.setEnabled(enabled);
    }

    public static void setIsPlayStoreBuild(boolean isPlayStoreBuild, Context context) {
        playStoreBuild = isPlayStoreBuild;
    }

    public static void setLocaleEnglish(Object context) {
        setLocale(context, Locale.ENGLISH, "ENG");
    }

    public static void setLocaleFrench(Object context) {
        setLocale(context, Locale.FRENCH, "FRE");
    }

    private static void setLocale(Object context, Locale locale, String code) {
        Backend.get().displayLanguage = code;
        if (!(context instanceof Context)) return;
        Resources res = ((Context) context).getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** Replaces the session token (after sign-up or payment) and answers with the new one. */
    public void generateNewSession(OttSDKCallback callback) {
        Backend b = Backend.get();
        b.post(() -> {
            String who = b.current == null ? "guest" : String.valueOf(b.current.get("userId").getAsInt());
            b.sessionId = "session-" + who + "-" + b.newId();
            callback.onSuccess(b.sessionId);
        });
    }

    public UserManager getUserManager() { return userManager; }

    public PreferenceManager getPreferenceManager() { return preferenceManager; }

    public AppManager getApplicationManager() { return appManager; }

    public MediaCatalogManager getMediaManager() { return mediaManager; }

    public PaymentManager getPaymentManager() { return paymentManager; }
}
