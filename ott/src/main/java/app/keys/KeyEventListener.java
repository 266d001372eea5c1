package app.keys;

import android.view.KeyEvent;
import android.view.View;

import app.account.RedeemVoucherFragment;

/**
 * Key handling of a screen's action button. Kind 6: the voucher screen's apply button sends up to
 * the on-screen keyboard and keeps the focus from leaving to the right.
 */
public class KeyEventListener implements View.OnKeyListener {
    public final Object fragment;
    public final int kind;

    public KeyEventListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            ((RedeemVoucherFragment) fragment).keyboardList.requestFocus();
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }
}
