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
}
