/*
 * Reacts to two kinds of asynchronous results in the splash screen, chosen by mode. Mode 0 saves
 * the time zone id on success and applies configurations whatever the outcome. Any other mode
 * retries the interrupted transaction on success and on most failures, but stops and shows a
 * check-internet message when the error code is 1.
 */
package app.callbacks;

import android.view.View;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.ResultCallback;

import video.laminar.tv.chaupal.android.R;

/**
 * Handles async callbacks for the SplashActivity.
 */
public class SplashCallback implements ResultCallback {
    public final int mode;
    public final SplashActivity splashActivity;
    public final String timeZoneId;

    /**
     * Constructs a new SplashCallback.
     *
     * @param splashActivity The instance of the SplashActivity.
     * @param timeZoneId     The identifier passed on by this callback.
     * @param mode           An integer representing the callback mode.
     */
    public SplashCallback(SplashActivity splashActivity, String timeZoneId, int mode) {
        this.mode = mode;
        this.splashActivity = splashActivity;
        this.timeZoneId = timeZoneId;
    }

    @Override
    public void onSuccess(Object result) {
        switch (mode) {
            case 0:
                // commit writes synchronously, so the id is stored before configurations are
                // applied; on failure the id is not saved.
                splashActivity.prefsStore.editor.putString("pref_key_time_zone_id", timeZoneId).commit();
                splashActivity.applyConfigurations();
                break;
            default:
                // Locking on the activity keeps the retry count increment and the resume from
                // interleaving with another callback doing the same.
                synchronized (splashActivity) {
                    splashActivity.retryCount++;
                    splashActivity.resumeInterruptedTransaction(timeZoneId);
                }
                break;
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        switch (mode) {
            case 0:
                splashActivity.applyConfigurations();
                break;
            default:
                // Code 1 ends the retry loop: the progress bar is hidden and the error text is
                // shown instead of resuming.
                if (error.getCode().intValue() == 1) {
                    splashActivity.progressBar.setVisibility(View.GONE);
                    splashActivity.errorTextView.setText(splashActivity.getResources().getString(R.string.error_checkinternet));
                } else {
                    synchronized (splashActivity) {
                        splashActivity.retryCount++;
                        splashActivity.resumeInterruptedTransaction(timeZoneId);
                    }
                }
                break;
        }
    }
}
