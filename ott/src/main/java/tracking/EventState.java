package tracking;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The running count of the events of the current playback, and the executor that counts with it.
 */
public final class EventState {
    public static final EventState INSTANCE = new EventState();
    public ScheduledExecutorService executor;
    public AtomicInteger eventCounter;
}
