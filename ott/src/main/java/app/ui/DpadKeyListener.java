/*
 * Filters remote-control key presses on a view, with kind picking which keys are swallowed;
 * returning true consumes the event so the view does not act on it. Kind 0 blocks right, left and
 * up, but only on key-down. Kind 1 blocks right, up and down on both down and up events. Kind 2
 * consumes left, up and down only when the owner's activity is the main activity, and on left it
 * also moves focus to the slider menu. Any other kind consumes every key except back.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;

public class DpadKeyListener implements View.OnKeyListener {
    public final int kind;
    public final BaseContentFragment owner;

    public DpadKeyListener(BaseContentFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 0:
                if(event.getAction()==KeyEvent.ACTION_DOWN &&
                    (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ||
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ||
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)) {
                    return true;
                }
                break;

            case 1:
                if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ||
                    event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP ||
                    event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    return true;
                }
                break;
            case 2:
                // Left hands focus to the slider; up and down are consumed with no other action,
                // so the focused view does not move.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (owner.activity instanceof MainActivity) {
                        ((MainActivity) owner.activity).setSliderFocus(true);
                    } else {
                        return false;
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    if (!(owner.activity instanceof MainActivity)) {
                        return false;
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (!(owner.activity instanceof MainActivity)) {
                        return false;
                    }
                } else {
                    return false;
                }
                return true;
            default:
                // Back is the only key let through here, so it still reaches the normal back
                // handling.
                if(event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                break;
        }
        return false;
    }
}
