package session;

/**
 * An analytics session: the client whose endpoint and token it uses, and its kind.
 */
public final class SessionHandle {
    public final Object target;
    public final int kind;

    public SessionHandle(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
