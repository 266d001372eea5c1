package app.account;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key handling of the settings screen's buttons: mode 0 the sign-in button of the signed-out
 * layout, mode 1 the sign-out button under the menu (up goes to the last menu row, right into
 * the device list). While the screen's focus is locked, every key is consumed.
 */
public class SettingsButtonKeyListener implements View.OnKeyListener {
    public final SettingsFragment fragment;
    public final int mode;

    public SettingsButtonKeyListener(SettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (fragment.isFocusLocked()) return true;
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        if (mode == 0) {
            return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            fragment.focusLastItem();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            fragment.focusActiveDevice();
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }
}
