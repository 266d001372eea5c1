/*
 * Runs one of two follow-up steps for a grid item click listener: mode 0 clears the
 * selectionPending flag on the listener's outer object, and any other mode asks the host
 * MainActivity to reset its slider focus.
 */
package app.ui;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.MainActivity;

public final class DeferredRunnable implements Runnable {
    public final int mode;
    public final GridItemClickListener owner;
    public DeferredRunnable(GridItemClickListener listener, int mode){
        this.mode = mode;
        owner = listener;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.outer.selectionPending = false;
                return;
            default:
                FragmentActivity activity = owner.outer.hostActivity;
                // Any other host activity, or a null one, makes this mode do nothing.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).resetSliderFocus();
                }
                return;
        }
    }
}
