/*
 * Click handler for the up-next buttons, chosen by mode. Mode 0 only stops the countdown and
 * clears the progress bar; any other mode also dismisses up-next and collapses the watch button.
 */
package app.tv.ui;

import android.view.View;

public final class ControlClickListener implements View.OnClickListener {

    public final int mode;
    public final UpNextFragment owner;

    public ControlClickListener(UpNextFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                owner.resetTimer();
                break;
            }
            default: {
                owner.resetTimer();
                owner.notifyPlayerDone();

                owner.setWatchButtonVisible(false);

                break;
            }
        }
    }
}
