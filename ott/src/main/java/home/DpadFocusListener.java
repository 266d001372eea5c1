/*
 * Consumes D-pad key presses so that focus cannot leave a list at its edges, with the behavior
 * chosen by mode. Mode 0 casts owner to BannerPagerAdapter and consumes right on the last card and
 * left on the first. Mode 1 consumes every left or right press, plus up at index 0. Any other mode
 * casts owner to LoggedInDevicesAdapter and also consumes down on the last device. Only
 * ACTION_DOWN events are ever consumed, and returning true marks the key as handled.
 */
package home;

import android.view.KeyEvent;
import android.view.View;

import app.account.LoggedInDevicesAdapter;

public class DpadFocusListener implements View.OnKeyListener {

    public final int index;
    public final int mode;
    public final Object owner;

    public DpadFocusListener(Object owner, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                boolean c;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // With 5 cards, index 4 returns true for right and index 2 returns false,
                        // so focus can move on.
                        c = index == ((BannerPagerAdapter) owner).cards.size() - 1;
                        return c;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        c = index == 0;
                        return c;
                    }
                }
                return false;
            case 1:
                // This branch tests the keyCode argument, while the other branches read the key
                // code from the event.
                c = event.getAction() == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                                keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                                (index == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP));
                return c;
            default:
                return event.getAction() == KeyEvent.ACTION_DOWN &&
                        (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ||
                                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ||
                                (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && index == 0) ||
                                (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && index == ((LoggedInDevicesAdapter) owner).devices.size() - 1));
        }
    }
}
