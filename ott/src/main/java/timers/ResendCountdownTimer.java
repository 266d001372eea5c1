/*
 * One CountDownTimer subclass drives every screen countdown and switches on kind both per tick and
 * at the end. Each tick writes the seconds left onto the owner's resend button and keeps that
 * button disabled. onFinish either restores the button or runs the screen's own end action. The
 * owner is cast to the fragment class its kind expects, so a mismatched owner throws
 * ClassCastException.
 */
package timers;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import app.payment.PaymentFragment;
import app.player.ChannelDescriptionFragment;
import app.player.RemoteKeyFragment;
import signin.ForgotPasswordFragment;
import signin.ForgotPasswordFragment2;
import signin.OtpVerificationFragment;
import signin.SignInFragment;
import signin.LandingSignInFragment;
import video.laminar.tv.chaupal.android.R;

/**
 * The countdowns of the screens, one kind per screen:
 * 1 payment-link resend, 2 channel description shown for a while, 3 remote-key channel number
 * entry, 4-8 OTP resend buttons (forgot password, forgot password 2, OTP verification, sign in,
 * sign in 3). A resend button shows the seconds left and becomes usable when the time is up.
 */
public class ResendCountdownTimer extends CountDownTimer {
    public final Object owner;
    public final int kind;
    /**
     * The button's text at the first tick, kept so each tick rebuilds the text from it instead of
     * stacking suffixes; it stays null if no tick found a button.
     */
    private String label;

    public ResendCountdownTimer(Object owner, long millisInFuture, long countDownInterval, int kind) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Kinds 2 and 3 have no button, so their ticks do nothing.
        Button button = resendButton();
        if (button == null) {
            return;
        }
        if (label == null) {
            label = button.getText().toString();
        }
        // Whole seconds by integer division: with label "Resend" and 29500 ms left, the button
        // shows "Resend (29s)".
        button.setText(label + " (" + (millisUntilFinished / 1000) + "s)");
        // The payment link only shows the countdown and is not disabled on each tick.
        if (kind == 1) {
            return;
        }
        setResendEnabled(false);
    }

    @Override
    public void onFinish() {
        switch (kind) {
            case 1: {
                PaymentFragment fragment = (PaymentFragment) owner;
                fragment.tv_resend_payment_link.setFocusable(true);
                // Kind 1 restores its text from a string resource rather than the captured label,
                // and turns it white.
                fragment.tv_resend_payment_link.setText(fragment.getString(R.string.resend_payment_link));
                fragment.tv_resend_payment_link.setTextColor(fragment.getResources().getColor(R.color.white));
                return;
            }
            case 2: {
                ChannelDescriptionFragment fragment = (ChannelDescriptionFragment) owner;
                if (fragment.rootView != null) {
                    fragment.rootView.setVisibility(View.GONE);
                }
                return;
            }
            case 3:
                RemoteKeyFragment.tuneToChannel((RemoteKeyFragment) owner);
                return;
            default: {
                Button button = resendButton();
                // If the timer finishes before any tick has run, label is null and the button text
                // is left as it is.
                if (button != null && label != null) {
                    button.setText(label);
                }
                setResendEnabled(true);
            }
        }
    }

    private Button resendButton() {
        switch (kind) {
            case 1:
                return ((PaymentFragment) owner).tv_resend_payment_link;
            case 4:
                return ((ForgotPasswordFragment) owner).resendOtpButton;
            case 5:
                return ((ForgotPasswordFragment2) owner).actionResendOtpButton;
            case 6:
                return ((OtpVerificationFragment) owner).resendOtpButton;
            case 7:
                return ((SignInFragment) owner).resendOtpButton;
            case 8:
                return ((LandingSignInFragment) owner).resendOtpButton;
            default:
                return null;
        }
    }

    private void setResendEnabled(boolean enabled) {
        switch (kind) {
            // OTP verification and both sign-in screens apply the state through their own
            // setResendEnabled; every other kind toggles enabled and focusable on the button
            // directly.
            case 6:
                ((OtpVerificationFragment) owner).setResendEnabled(enabled);
                return;
            case 7:
                ((SignInFragment) owner).setResendEnabled(enabled);
                return;
            case 8:
                ((LandingSignInFragment) owner).setResendEnabled(enabled);
                return;
            default: {
                Button button = resendButton();
                if (button != null) {
                    button.setEnabled(enabled);
                    button.setFocusable(enabled);
                }
            }
        }
    }
}
