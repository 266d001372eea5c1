/*
 * Runs device setup off the main thread after the SDK initialises on the splash screen. If no
 * registration email is stored yet, it asks AuthorizationManager for a profile and postal code
 * token and hands the result to an ActivityListener. It then registers an AmazonPurchasingListener
 * with PurchasingService and requests user data and purchase updates. Every exception is
 * swallowed, so the task always ends with a null result.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.amazon.device.iap.PurchasingService;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.evberen.ott.ui.activity.SplashActivity;

import app.purchase.AmazonPurchasingListener;
import listeners.ActivityListener;

public class DeviceRegistrationTask extends AsyncTask<String, String, String> {
    /**
     * Only its activity field is read, for the preference store, the context and the listener
     * target.
     */
    public final SplashSdkInitCallback owner;
    public DeviceRegistrationTask(SplashSdkInitCallback o) {
        this.owner = o;
    }

    @Override
    public String doInBackground(String... strings) {
        try {
            // AuthCallback fills this key, so a run after an email has been saved skips the token
            // request below.
            String registrationEmail = this.owner.activity.prefsStore.preferences.getString("pref_key_device_register_email_id", "");
            if (registrationEmail == null || registrationEmail.equalsIgnoreCase("")) {
                SplashActivity splash = this.owner.activity;
                try {
                    Scope[] scopes = {ProfileScope.profile(), ProfileScope.postalCode()};
                    // Failures of the token request are swallowed here, so the purchasing
                    // registration below still runs.
                    AuthorizationManager.getToken(splash.contextRef != null ? (Context) splash.contextRef.get() : splash, scopes, new ActivityListener(splash, 29));
                } catch (Exception e) {
                }
            }
            // Takes the activity held in contextRef when set, else the splash activity. The
            // listener gets the activity, while registration uses its application context.
            Activity act = this.owner.activity.contextRef!=null?(Activity)this.owner.activity.contextRef.get():this.owner.activity;
            PurchasingService.registerListener(act.getApplicationContext(), new AmazonPurchasingListener(act));
            PurchasingService.getUserData();
            // Passing false asks for updates since the previous call rather than a full reset of
            // purchase history.
            PurchasingService.getPurchaseUpdates(false);
        } catch (Exception e) {
            // Exception on Amazon device registration
        }
        // The result is unused by the caller shown; the task always returns null.
        return null;
    }
}
