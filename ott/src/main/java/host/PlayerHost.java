package host;

import android.view.KeyEvent;

/**
 * The activity that holds the player: takes back the keys the player does not use and tells
 * which kind of host it is.
 */
public interface PlayerHost {

    boolean onHostDispatchKeyEvent(int keyCode, KeyEvent event);

    boolean onHostKeyUp(int keyCode, KeyEvent event);

    void restoreFocusDelayed();

    int getPlayerType();

    int getHostType();
}
