/*
 * Consumes only key-down events whose key code the host MainActivity, read from owner.activity17,
 * accepts through isFingerPrintType. Key releases and other keys fall through.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;

public class KeyForwardListener implements View.OnKeyListener {
    public final int mode;
    public final SectionFragment owner;
    public KeyForwardListener(SectionFragment outer_, int arg){
        this.mode = arg;
        owner = outer_;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (mode) {
            case 2:
                // The cast requires activity17 to be a MainActivity; any other host throws
                // ClassCastException.
                return (event.getAction() == KeyEvent.ACTION_DOWN) && ((MainActivity) owner.activity17).isFingerPrintType(event.getKeyCode());
            default:
                return (event.getAction() == KeyEvent.ACTION_DOWN) && ((MainActivity) owner.activity17).isFingerPrintType(event.getKeyCode());
        }
    }
}
