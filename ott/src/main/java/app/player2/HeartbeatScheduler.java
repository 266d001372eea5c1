package app.player2;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import app.analytics3.DispatchAdapter;
import app.analytics4.PlaybackTracker;

import threading.NamedThreadFactory;

/**
 * Periodically sends heartbeat events describing the player state.
 */
public final class HeartbeatScheduler {

    public int mode = 2;
    public static final HeartbeatScheduler INSTANCE;
    public ScheduledExecutorService executor;
    public PlaybackTracker listener;

    // Event Counter
    public AtomicInteger requestCount = new AtomicInteger(0);

    static {
        Logger.getLogger(HeartbeatScheduler.class.getSimpleName());
        INSTANCE = new HeartbeatScheduler();
    }

    /**
     * Starts the heartbeat schedule; does nothing if it was already started.
     *
     * @param eventRef     supplies the interval in seconds, 120 when absent
     * @param target       player state source
     * @param eventPayload map filled and sent on every heartbeat
     */
    public void start(DispatchAdapter eventRef, PlaybackTracker target, Map eventPayload) {

        if (executor != null)
            return;

        executor = Executors.newScheduledThreadPool(1, new NamedThreadFactory(4));
        long interval = eventRef.toLong() == null ? 120 : eventRef.toLong();

        listener = target;

        if (mode != 1) {
            HeartbeatTask model1 = new HeartbeatTask(this, eventPayload, 0);
            scheduledTask = executor.scheduleAtFixedRate(model1, 1, interval, TimeUnit.SECONDS);
        }
    }

    /** The running heartbeat schedule, cancelled with the executor. */
    public java.util.concurrent.ScheduledFuture scheduledTask;
}
