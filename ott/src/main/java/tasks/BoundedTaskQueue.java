package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runnables run a few at a time: a worker (HeartbeatTask of this queue) takes them in order and,
 * after a batch, hands itself back to the dispatcher so other work can run in between.
 */
public class BoundedTaskQueue {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public final Dispatcher dispatcher;

    public BoundedTaskQueue(Executor executor) {
        this.dispatcher = new Dispatcher(executor);
    }

    public synchronized Runnable pollTask() {
        return queue.poll();
    }

    /** Runs workers of a queue on its executor. */
    public static class Dispatcher {
        public final Executor executor;

        public Dispatcher(Executor executor) {
            this.executor = executor;
        }

        public boolean needsDispatch(BoundedTaskQueue queue) {
            return true;
        }

        public void dispatch(BoundedTaskQueue queue, Runnable worker) {
            executor.execute(worker);
        }
    }
}
