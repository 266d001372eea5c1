package app.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Shared key listeners: modes 0 and 2 consume D-pad UP, modes 1 and 3 consume D-pad DOWN,
 * and the last instance consumes nothing.
 */
public final class DpadKeyListener2 implements View.OnKeyListener {
    public final int mode;
    public DpadKeyListener2( int mode){
        this.mode = mode;
    }

    /**
     * Each instance holds nothing but mode, so one shared instance can serve many views.
     */
    public static final DpadKeyListener2 upKeyGuard = new DpadKeyListener2(0);
    
    public static final DpadKeyListener2 downKeyGuard = new DpadKeyListener2(1);

    public static final DpadKeyListener2 upKeyGuardAlt = new DpadKeyListener2(2);

    public static final DpadKeyListener2 downKeyGuardAlt = new DpadKeyListener2(3);

    public static final DpadKeyListener2 noOpKeyListener = new DpadKeyListener2(4);
    /**
     * Modes 0 to 3 match the key on both press and release, because the action is never checked.
     * Returning true stops the view's own D-pad navigation in that direction. Mode 4 and any other
     * value consume nothing.
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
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
