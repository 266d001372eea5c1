/*
 * Countdown that shows the remaining time on the owner's generate-passcode button and, when it
 * ends, re-enables that button, shows the expiry text and sets the button's after-timer label.
 */
package signin;

import android.os.CountDownTimer;
import android.view.View;

import java.text.DecimalFormat;

import video.laminar.tv.chaupal.android.R;

public class ResendOtpTimer extends CountDownTimer {
    public final String timerLabel;
    public final LandingSignInFragment owner;

    public ResendOtpTimer(LandingSignInFragment owner, long millisInFuture, long countDownInterval, String timerLabel) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.timerLabel = timerLabel;
    }

    @Override
    public void onFinish() {
        this.owner.setPasscodeButtonEnabled(true);
        this.owner.passcodeExpireText.setVisibility(View.VISIBLE);
        this.owner.generatePasscodeButton.setText(this.owner.resources.getString(R.string.get_new_code_txt_after_timer_finish));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With 75000 ms left, minutes are 75000/60000 % 60 = 1 and seconds 75 % 60 = 15, giving
        // "label (01 : 15)".
        DecimalFormat formatter = new DecimalFormat("00");
        this.owner.generatePasscodeButton.setText(String.format("%s (%s : %s)", this.timerLabel,
                formatter.format((millisUntilFinished / 60000) % 60),
                formatter.format((millisUntilFinished / 1000) % 60)));
    }
}
