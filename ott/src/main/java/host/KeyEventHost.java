package host;

import android.view.KeyEvent;

/** An activity that takes remote-control keys handed on by its screens. */
public interface KeyEventHost {

    boolean onHostKeyUp(int keyCode, KeyEvent keyEvent);

    boolean onHostKeyDown(int keyCode, KeyEvent keyEvent);
}
