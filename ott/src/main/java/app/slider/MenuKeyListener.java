/*
 * Redirects D-pad focus moves around the slider menu's fixed controls, with the behaviour chosen
 * by the mode given at construction. Only ACTION_DOWN events are acted on. Returning true consumes
 * the event so the default focus search does not run, while returning false leaves the key to the
 * system.
 */
package app.slider;

import android.view.KeyEvent;
import android.view.View;

public class MenuKeyListener implements View.OnKeyListener {
    public final int mode;
    public final SliderFragment fragment;

    public MenuKeyListener(SliderFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                // Mode 0 sends up to menuText and down into the menu list.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    fragment.menuText.requestFocus();
                    fragment.menuText.setFocusable(true);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    fragment.sliderMenu.requestFocus();
                    fragment.sliderMenu.setFocusable(true);
                    return true;
                }
                return false;
            case 1:
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Mode 1 moves down to the subscribe button only while it is VISIBLE.
                    // UserPackageCallback can make it INVISIBLE or GONE, and then the key passes
                    // through.
                    if (fragment.subscribeButton != null && fragment.subscribeButton.getVisibility() == View.VISIBLE) {
                        fragment.subscribeButton.requestFocus();
                        fragment.subscribeButton.setFocusable(true);
                        return true;
                    }
                }
                return false;
            default:
                // Left is swallowed so focus cannot leave this way. Up jumps to the last row
                // currently attached to the menu list.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    fragment.sliderMenu.getChildAt(fragment.sliderMenu.getChildCount() - 1).requestFocus();
                    return true;
                }
                return false;
        }
    }
}
