package androidx.emoji2.text;

import app.errors.ErrorStateRunnable;
import app.ui.BaseContentFragment;

/**
 * A screen's message task, which the code shrinker moved into this package ({@code fragment} is the screen,
 * {@code subtitle} the subtitle, {@code title} the title, {@code kind} the case): the message shows in the error
 * layout, without a retry or home button.
 */
public final class ErrorMessageTask implements Runnable {
    public final Object fragment;
    public final Object subtitle;
    public final Object title;
    public final int kind;

    public ErrorMessageTask(Object fragment, Object subtitle, Object title, int kind) {
        this.fragment = fragment;
        this.subtitle = subtitle;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public void run() {
        new ErrorStateRunnable((BaseContentFragment) fragment, false, (String) title, (String) subtitle, null, null).run();
    }
}
