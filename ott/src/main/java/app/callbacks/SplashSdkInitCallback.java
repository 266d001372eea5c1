/*
 * Runs when the SDK finishes initialising on the splash screen. It first clears the error flag,
 * then compares the device time zone with the one stored earlier. When both are non-empty and
 * differ, it saves the new zone and asks the SDK's user manager to update the user's timezone
 * preference, passing a SplashCallback. Otherwise, or if that request cannot be started, it calls
 * applyConfigurations directly. On devices other than Android TV it then starts
 * DeviceRegistrationTask. A failure goes to SplashActivity.showError.
 */
package app.callbacks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.UpdateUserPreferenceCallback;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.Error;

import java.lang.ref.WeakReference;
import java.util.TimeZone;

import app.context.AnalyticsTracker;
import cards.CardUtils;

public class SplashSdkInitCallback implements OttSDK.OttSDKCallback {
    public final SplashActivity activity;

    public SplashSdkInitCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String response = (String) o;
        // Cleared so that VideoCompletionListener keeps the retry controls hidden when the intro
        // video ends.
        this.activity.errorShown = false;
        String currentTimezoneId = TimeZone.getDefault().getID();
        String previousTimezoneId;
        // Compared case-insensitively. Stored "Asia/Kolkata" against current "Europe/Paris" takes
        // the update path. With nothing stored yet (""), the check fails, the zone is not saved
        // here and applyConfigurations runs.
        if (currentTimezoneId != null && !currentTimezoneId.equalsIgnoreCase("")
                && this.activity.prefsStore != null
                && (previousTimezoneId = this.activity.prefsStore.preferences.getString("pref_key_time_zone_id", "")) != null
                && !previousTimezoneId.equalsIgnoreCase("") && !currentTimezoneId.equalsIgnoreCase(previousTimezoneId)) {
            // Saved before the request is made, so the same change is not detected again even if
            // the update fails.
            this.activity.prefsStore.editor.putString("pref_key_time_zone_id", currentTimezoneId).commit();
            Context context = this.activity.contextRef != null ? (Context) this.activity.contextRef.get() : this.activity;
            SplashCallback userCallback = new SplashCallback(this.activity, currentTimezoneId, 0);
            // The context from this reference serves both the SDK lookup and the error toast.
            WeakReference reference = CardUtils.createContextRef("v", " updateUserPreference", AnalyticsTracker.getInstance(), context);
            try {
                OttSdkUtils.getSdk((Context) reference.get()).getUserManager()
                        .updateUserPreference("timezone", currentTimezoneId, new UpdateUserPreferenceCallback(userCallback));
            } catch (Exception e) {
                Toast.makeText((Context) reference.get(), "Something went wrong!! Please try again later", Toast.LENGTH_SHORT).show();
                // If the update cannot be started, the splash flow continues with configurations,
                // so launch is not blocked.
                this.activity.applyConfigurations();
            }
        } else {
            this.activity.applyConfigurations();
        }
        // Runs after either branch above, independent of whether the timezone update succeeds.
        if (AppConfig.device != Device.ANDROIDTV) {
            try {
                // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                // queuing on the default serial executor.
                new DeviceRegistrationTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
            }
        }

        return;
    }

    @Override
    public void onFailure(Error e) {
        SplashActivity.showError(this.activity, e);
    }

    @Override
    public void onProgressChanged(double v) {

    }
}
