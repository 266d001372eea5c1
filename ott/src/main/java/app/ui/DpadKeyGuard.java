/*
 * Stateless key listeners shared as static singletons. A view that uses one keeps D-pad focus from
 * moving in the blocked direction, because returning true consumes the key event before the view's
 * default handling sees it.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Shared key listeners: modes 0 and 2 consume D-pad UP, modes 1 and 3 consume D-pad DOWN,
 * and the last instance consumes nothing.
 */
public final class DpadKeyGuard implements View.OnKeyListener {
    public final int mode;
    public DpadKeyGuard( int mode){
        this.mode = mode;
    }

    public static final DpadKeyGuard upKeyGuard = new DpadKeyGuard(0);
    
    public static final DpadKeyGuard downKeyGuard = new DpadKeyGuard(1);

    public static final DpadKeyGuard upKeyGuardAlt = new DpadKeyGuard(2);

    public static final DpadKeyGuard downKeyGuardAlt = new DpadKeyGuard(3);

    public static final DpadKeyGuard noOpKeyListener = new DpadKeyGuard(4);
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Modes 0 to 3 test only the key code, so both the press and the release of the blocked
        // key are consumed. Every other key returns false and gets normal handling.
        switch (mode) {
            case 0:
                return keyCode == KeyEvent.KEYCODE_DPAD_UP;
            case 1:
                return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            case 2:
                return keyCode == KeyEvent.KEYCODE_DPAD_UP;
            case 3:
                return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            default:
                event.getAction();
                return false;
        }
    }

}
