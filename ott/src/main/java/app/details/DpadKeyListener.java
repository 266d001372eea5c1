/*
 * Consumes D-pad key-down events in chosen directions so they do nothing further, which keeps
 * focus from moving that way; the chosen directions depend on type.
 */
package app.details;

import android.view.KeyEvent;
import android.view.View;

public class DpadKeyListener implements View.OnKeyListener {
    public final int type;

    public DpadKeyListener(SectionDetailsFragment sectionDetailsFragment, int type) {
        this.type = type;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Type 0 blocks up. Types 1 and 2 block up and left. Any other type blocks up, left and
        // right. Down and key-up actions always return false.
        int i=this.type;
        boolean b=false;
        switch (i) {
            case 0:
                // Type 0 consumes only up.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    b=true;
                }
                return b;
            case 1:
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                    b=true;
                }
                return b;
            case 2:
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                    b=true;
                }
                return b;
            default:
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    b=true;
                }
                return b;
        }
    }
}
