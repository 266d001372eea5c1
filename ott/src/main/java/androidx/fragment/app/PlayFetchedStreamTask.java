package androidx.fragment.app;

import com.evberen.ott.utils.StreamUtils;

import app.callbacks.PlayerStreamCallback;

/**
 * The player's start task for a fetched stream, which the code shrinker moved into this package: {@code callback} is
 * the stream callback, {@code streamResponse} the stream answer, {@code playbackUrl} the chosen URL, {@code isPremium}
 * the premium flag, {@code licenseKey} the license key, {@code kind} the case. The player starts the URL from the
 * answer's resume position.
 */
public final class PlayFetchedStreamTask implements Runnable {
    public final Object callback;
    public final Object streamResponse;
    public final Object playbackUrl;
    public final boolean isPremium;
    public final Object licenseKey;
    public final int kind;

    public PlayFetchedStreamTask(Object callback, Object streamResponse, Object playbackUrl, boolean isPremium, Object licenseKey, int kind) {
        this.callback = callback;
        this.streamResponse = streamResponse;
        this.playbackUrl = playbackUrl;
        this.isPremium = isPremium;
        this.licenseKey = licenseKey;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlayerStreamCallback callback = (PlayerStreamCallback) this.callback;
        callback.activity.isPremiumContent = isPremium;
        callback.fragment.startPlayer(playbackUrl, StreamUtils.getResumePositionMillis(streamResponse), streamResponse, callback.live, (String) licenseKey,
                callback.contentId, callback.fragment.analyticsInfo, true);
    }
}
