package app.tv.focus;

import android.inputmethodservice.Keyboard;

/**
 * Receives the keys of the on-screen keyboard (KeyboardKeyListener) and the digit keys of the
 * remote (BaseContentFragment.handleKeyEvent).
 */
public interface KeyboardActionHandler {
    void onKeyPressed(Keyboard.Key key);

    default void handleKey(Keyboard.Key key) {
        onKeyPressed(key);
    }
}
