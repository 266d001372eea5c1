package app.common;

/**
 * Shared task instances that hold no state of their own.
 */
public final class HandlerTasks {
    /**
     * Posted after the display-language list is attached; it holds no screen, so it only marks the delay.
     */
    public static final Runnable DELAYED_TASK = () -> {
    };
}
