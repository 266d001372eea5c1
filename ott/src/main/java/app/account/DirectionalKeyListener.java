/*
 * Key listener that swallows vertical D-pad presses, so focus cannot move out of a view in those
 * directions. Mode 0 blocks both up and down, and any other mode blocks only down. Other keys
 * return false and go on to normal handling. Both press and release events are consumed.
 */
package app.account;

import android.view.KeyEvent;
import android.view.View;

public class DirectionalKeyListener implements View.OnKeyListener {
    public final int mode;

    public DirectionalKeyListener( SettingsFragment fragment, int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (this.mode) {
            case 0:
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                }
                break;
            default:
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                break;
        }
        return false;
    }
}
