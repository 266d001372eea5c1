/*
 * Mirrors the lifecycle owner's started state onto the tracker: ON_START sets visible to true,
 * ON_STOP sets it to false, and all other events leave it unchanged.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class VisibilityObserver implements LifecycleEventObserver {
    public final VisibilityTracker tracker;

    public VisibilityObserver(VisibilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            this.tracker.visible = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            this.tracker.visible = false;
        }
    }
}
