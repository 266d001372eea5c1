package androidx.lifecycle;

import app.callbacks.PlayerStreamCallback;

/**
 * The player's stream-update task, which the code shrinker moved into this package ({@code callback} is the stream
 * callback, {@code streamType} what the update names, {@code isPremium} the premium flag): the player screen
 * records whether the content is premium.
 */
public final class PremiumFlagTask implements Runnable {
    public final Object callback;
    public final Object streamType;
    public final boolean isPremium;

    public PremiumFlagTask(Object callback, Object streamType, boolean isPremium) {
        this.callback = callback;
        this.streamType = streamType;
        this.isPremium = isPremium;
    }

    @Override
    public void run() {
        ((PlayerStreamCallback) callback).activity.isPremiumContent = isPremium;
    }
}
