/*
 * Handles the result of a fingerprint fetch for a BaseActivity by setting up a repeating timer
 * that shows the fingerprint overlay and a delayed task that hides it. On success it cancels any
 * running timer, starts a new FingerPrintTimer whose period comes from the fingerprint's repeat
 * and frequency settings, and reschedules the activity's hide runnable. On failure it hides the
 * shared title view and clears the stored fingerprint.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import com.evberen.ott.ui.activity.BaseActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.FingerPrint;

/**
 * Callback for the fingerprint API request.
 */
public class FingerPrintCallback implements UserManager.UserCallback {
    public final BaseActivity baseActivity;
    public final Context context;

    /**
     * Constructs a new FingerPrintCallback.
     *
     * @param baseActivity A strong reference to the BaseActivity.
     * @param context      The context to use.
     */
    public FingerPrintCallback(BaseActivity baseActivity, Context context) {
        this.baseActivity = baseActivity;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        final FingerPrint fingerPrint = (FingerPrint) result;
        BaseActivity activity = baseActivity;
        // The context is stored on the activity so the next fetch can pass it back into a new
        // callback.
        activity.appContext = context;

        AppLogger.debug("FingerPrintTest", "started new fingerprint from api");

        // Cancelling first keeps one timer per activity; otherwise an older timer would keep
        // showing a stale fingerprint alongside the new one.
        if (activity.hideTimer != null) {
            activity.hideTimer.cancel();
        }

        AppLogger.debug("FingerPrintTest", "came to start count down timer");
        if (fingerPrint != null && NavigationHelper.titleView != null) {
            // The repeat window is split into frequency slices; for example, repeatShow 60 and
            // frequency 3 give 20000 ms ticks over 60000 + 20000 = 80000 ms.
            long interval = fingerPrint.getData().getRepeatShow() / fingerPrint.getData().getFrequency() * 1000L;
            long repeatMillis = fingerPrint.getData().getRepeatShow() * 1000L;
            activity.hideTimer = new FingerPrintTimer(activity, repeatMillis + interval, interval, context, fingerPrint).start();
        }

        // Removing the pending hide first stops an earlier schedule from hiding the new
        // fingerprint too soon; the hide is rescheduled even when no title view exists to start a
        // timer.
        activity.handler.removeCallbacks(activity.hideRunnable);
        if (fingerPrint != null) {
            activity.handler.postDelayed(activity.hideRunnable, fingerPrint.getData().getRepeatShow() * 1000L);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        NavigationHelper.titleView.setVisibility(View.GONE);
        NavigationHelper.fingerPrint = null;
        if (CustomDialogFragment.instance != null) {
            NavigationHelper.titleView.setVisibility(View.GONE);
        }
    }
}
