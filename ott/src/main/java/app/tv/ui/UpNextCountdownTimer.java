/*
 * Countdown for the up-next overlay. Each tick stores the time left on the fragment and advances
 * its progress bar by one, and finishing hands control to UpNextFragment.onCountdownDone. Every
 * mode value runs the same code.
 */
package app.tv.ui;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

public class UpNextCountdownTimer extends CountDownTimer {

    public final UpNextFragment owner;
    public final int mode;

    public UpNextCountdownTimer(UpNextFragment owner, long millisInFuture, long countDownInterval, int mode) {
        super(millisInFuture, countDownInterval);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // Passes false as isButtonClick, so the finish is reported as not coming from a button.
        switch (mode) {
            case 0:
                UpNextFragment.onCountdownDone(owner, false);
                break;
            case 1:
                UpNextFragment.onCountdownDone(owner, false);
                break;
            default:
                UpNextFragment.onCountdownDone(owner, false);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0: {
                // A null owner timer means resetTimer already ran, so a tick arriving afterwards
                // changes nothing.
                if (owner.countDownTimer != null) {
                    owner.remainingMillis = millisUntilFinished;
                    // With the fragment's 1000 ms interval and the bar's max set to the seconds
                    // count, a 15 s countdown moves the bar one step per tick toward 15.
                    if (owner.timerProgress != null)
                        owner.timerProgress.incrementProgressBy(1);
                }
                break;
            }
            case 1: {
                if (owner.countDownTimer != null) {
                    owner.remainingMillis = millisUntilFinished;
                    if (owner.timerProgress != null)
                        owner.timerProgress.incrementProgressBy(1);
                }
                break;
            }
            default: {
                if (owner.countDownTimer != null) {
                    owner.remainingMillis = millisUntilFinished;
                    if (owner.timerProgress != null)
                        owner.timerProgress.incrementProgressBy(1);
                }
            }
        }
    }
}
