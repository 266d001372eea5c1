package androidx.lifecycle;

import app.callbacks.PlayerStreamCallback;

/**
 * The player's stream-update task, which the code shrinker moved into this package ({@code a} is the stream
 * callback, {@code b} what the update names, {@code c} the premium flag): the player screen records whether the
 * content is premium.
 */
public final class r0_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final boolean c;

    public r0_2(Object a, Object b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        ((PlayerStreamCallback) a).activity.isPremiumContent = c;
    }
}
