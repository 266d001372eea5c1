package androidx.activity;

import app.media.PersistentQueue;

/**
 * The persistent queue's write task, which the code shrinker moved into this package ({@code queue} is the queue,
 * {@code kind} its case): the queue is written to its preferences on the executor's thread.
 */
public final class PersistentQueueWriteTask implements Runnable {
    public final Object queue;
    public final int kind;

    public PersistentQueueWriteTask(Object queue, int kind) {
        this.queue = queue;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((PersistentQueue) queue).writeToPrefs();
    }
}
