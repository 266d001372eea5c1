package androidx.emoji2.text;

import app.errors.ErrorStateRunnable;
import app.ui.BaseContentFragment;

/**
 * A screen's message task, which the code shrinker moved into this package ({@code a} is the screen, {@code b}
 * the subtitle, {@code c} the title, {@code d} the case): the message shows in the error layout, without a retry
 * or home button.
 */
public final class n_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public n_2(Object a, Object b, Object c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        new ErrorStateRunnable((BaseContentFragment) a, false, (String) c, (String) b, null, null).run();
    }
}
