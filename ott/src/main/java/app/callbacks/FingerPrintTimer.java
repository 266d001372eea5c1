/*
 * Drives the fingerprint overlay of a BaseActivity on a countdown: each tick repositions and shows
 * the given fingerprint for its display duration, and the finish call shows it with zero duration
 * and the flag off.
 */
package app.callbacks;

import android.content.Context;
import android.os.CountDownTimer;

import com.evberen.ott.ui.activity.BaseActivity;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.model.FingerPrint;

public class FingerPrintTimer extends CountDownTimer {

        public final BaseActivity baseActivity;
        public final Context context;
        public final FingerPrint fingerPrint;

        public FingerPrintTimer(BaseActivity baseActivity, long millisInFuture, long countDownInterval, Context context,FingerPrint fingerPrint) {
            super(millisInFuture, countDownInterval);
            this.baseActivity = baseActivity;
            this.context = context;
            this.fingerPrint = fingerPrint;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            AppLogger.debug("FingerPrintTest","came to start count down timer on tick");
            // Positioning runs before showing so each appearance can land at a fresh place.
            baseActivity.positionFingerPrintView(context, fingerPrint);

            // The duration from the fingerprint data is in seconds and is turned into milliseconds
            // here.
            Long durationShow = fingerPrint.getData().getDurationShow() * 1000L;
            baseActivity.showFingerPrint(fingerPrint,durationShow, true);
        }

        @Override
        public void onFinish() {
            AppLogger.debug("FingerPrintTest","came to start count down timer on finish");
            baseActivity.showFingerPrint(fingerPrint,0L, false);
        }


}
