package app.auth;

import android.view.MotionEvent;
import android.view.View;

/* Gives the touched view focus without consuming the touch event. */
public final class FocusOnTouchListener implements View.OnTouchListener {

    /**
     * Holds no state, so one shared instance serves every view.
     */
    public static final FocusOnTouchListener INSTANCE = new FocusOnTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        AuthHelper helper = AppDialog.helper;
        if (!v.hasFocus()) {
            v.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
