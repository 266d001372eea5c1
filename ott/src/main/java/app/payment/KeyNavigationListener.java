/*
 * Decides which D-pad presses the payment screen swallows, so focus cannot leave a view in those
 * directions; onKey returning true consumes the event. The mode, fixed at construction, picks the
 * rule set. In every mode only key-down events are consumed, so key-up events always pass through.
 */
package app.payment;

import android.view.KeyEvent;
import android.view.View;

import video.laminar.tv.chaupal.android.R;

public class KeyNavigationListener implements View.OnKeyListener {
    public final PaymentFragment fragment;
    public final int mode;
    public KeyNavigationListener(PaymentFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                // Mode 0 blocks left and right only; up and down still move focus.
                return event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
            case 1:
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    boolean consumed = false;

                    // Mode 1 swallows left, right and down outright, and leaves other keys such as
                    // centre/enter free.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        consumed = true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        consumed = true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        consumed = true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // Up stays blocked unless the resend text currently equals the
                        // resend-payment-link string. tv_resend_payment_link and hostActivity must
                        // both be set, or this throws.
                        consumed = !fragment.tv_resend_payment_link.getText().toString().equalsIgnoreCase(
                                fragment.hostActivity.getResources().getString(R.string.resend_payment_link));
                    }

                    return consumed;
                } else {
                    return false;
                }
            default:
                // Any mode other than 0 and 1 blocks left, right and up, leaving only down free.
                return event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP);
        }

    }
}
