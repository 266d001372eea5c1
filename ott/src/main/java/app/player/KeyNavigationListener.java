/*
 * Moves focus to the track-selection dialog's apply button when D-pad down is pressed on the last
 * entry of a list, so the user can leave the list with the remote.
 */
package app.player;

import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.utils.AppLogger;

import com.google.android.exoplayer2.source.TrackGroup;

public class KeyNavigationListener implements View.OnKeyListener {

    public final TrackSelectionDialog owner;

    public final int viewType;
    public final TrackGroup section;

    public KeyNavigationListener(TrackSelectionDialog owner, int viewType, TrackGroup section) {
        this.owner = owner;
        this.viewType = viewType;
        this.section = section;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        AppLogger.info("devuser", "key code.."+keyEvent.getKeyCode());
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Each option view must carry a (row, column) Pair as its tag.
                Pair<Integer, Integer> pos = (Pair<Integer, Integer>) view.getTag();
                int row = pos.first;
                int column = pos.second;
                // View types 1 and 2 end at row optionCount-1, so with 3 options row 2 jumps to
                // apply; other types end at column section.length-1.
                boolean isChannel = viewType == 1 || viewType == 2;
                if (isChannel) {
                    if (row == owner.optionCount-1) {
                        owner.applyButton.requestFocus();
                        return true;
                    }
                }else if(section != null && column == (section.length-1)){
                    owner.applyButton.requestFocus();
                    return true;
                }

            }
        }
        // Returning false leaves all other keys, and down presses elsewhere, to normal focus
        // handling.
        return false;
    }
}
