package handlers;

import app.ui.ItemEventListener;

/**
 * Work posted to run later; kind 12 lets the search screen open a clicked item again (its
 * repeat-click guard is cleared a second after an item opened).
 */
public final class DeferredTask implements Runnable {
    public final Object owner;
    public final int kind;

    public DeferredTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 12) {
            ((ItemEventListener) owner).owner.unusedToggle = false;
        }
    }
}
