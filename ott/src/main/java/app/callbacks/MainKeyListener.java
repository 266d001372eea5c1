/*
 * Forwards key-down events from a view to MainActivity.isFingerPrintType and returns its answer as
 * the handled flag. Every mode value takes the same path, so mode does not change the result.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;

public class MainKeyListener implements View.OnKeyListener {
    public final MainActivity activity;
    public final int mode;
    public MainKeyListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Stays false for key-up and other actions, which leaves those events to the view's other
        // handlers.
        boolean result = false;
        switch (mode) {
            default: if (event.getAction() == KeyEvent.ACTION_DOWN) {
                result = activity.isFingerPrintType(event.getKeyCode());
            }
            break;
            case 2:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    result = activity.isFingerPrintType(event.getKeyCode());
                }
                break;
            case 3: if (event.getAction() == KeyEvent.ACTION_DOWN) {
                result = activity.isFingerPrintType(event.getKeyCode());
            }
            break;
            case 4: if (event.getAction() == KeyEvent.ACTION_DOWN) {
                result = activity.isFingerPrintType(event.getKeyCode());
            }
            break;
        }
        return result;
    }
}
