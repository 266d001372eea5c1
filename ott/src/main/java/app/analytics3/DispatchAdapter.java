package app.analytics3;

/**
 * The object a handler acts for, with the kind of handling (28: the side menu's main screen).
 */
public class DispatchAdapter {
    public final Object target;
    public final int kind;

    public DispatchAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The target as a number (the heartbeat interval in seconds), or null when it is none. */
    public Long toLong() {
        return target instanceof Number ? ((Number) target).longValue() : null;
    }
}
