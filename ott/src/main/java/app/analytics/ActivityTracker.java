/*
 * Reacts to one lifecycle event only: when the activity held as the client's context is destroyed,
 * it ends the client's playback tracking and then removes itself from the application's callbacks,
 * so this work happens at most once per registration; every other callback is empty.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the player activity of an analytics client: when that activity is destroyed, the
 * playback's tracking ends and the tracker stops listening.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final AnalyticsClient client;
    public final int kind;

    public ActivityTracker(AnalyticsClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Identity comparison, so the destruction of any other activity, even one of the same
        // class, is ignored.
        if (activity == client.context) {
            client.playbackMonitor.endPlayback();
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
