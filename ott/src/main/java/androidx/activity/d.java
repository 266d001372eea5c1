package androidx.activity;

import app.media.PersistentQueue;

/**
 * The persistent queue's write task, which the code shrinker moved into this package ({@code a} is the queue,
 * {@code b} its case): the queue is written to its preferences on the executor's thread.
 */
public final class d implements Runnable {
    public final Object a;
    public final int b;

    public d(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        ((PersistentQueue) a).writeToPrefs();
    }
}
