package input;

/**
 * Shift state of a keyboard: a one-shot shift ends after the next upper-case letter unless it is
 * locked.
 */
public class KeyboardState {
    public final KeyboardHelper helper;
    public boolean locked;

    public KeyboardState(KeyboardHelper helper) {
        this.helper = helper;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        helper.setShifted(locked);
    }
}
