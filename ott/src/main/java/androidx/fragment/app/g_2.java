package androidx.fragment.app;

import com.evberen.ott.utils.StreamUtils;

import app.callbacks.PlayerStreamCallback;

/**
 * The player's start task for a fetched stream, which the code shrinker moved into this package: {@code a} is the
 * stream callback, {@code b} the stream answer, {@code c} the chosen URL, {@code d} the premium flag, {@code e} the
 * title, {@code f} the case. The player starts the URL from the answer's resume position.
 */
public final class g_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final boolean d;
    public final Object e;
    public final int f;

    public g_2(Object a, Object b, Object c, boolean d, Object e, int f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public void run() {
        PlayerStreamCallback callback = (PlayerStreamCallback) a;
        callback.activity.isPremiumContent = d;
        callback.fragment.startPlayer(c, StreamUtils.getResumePositionMillis(b), b, callback.live, (String) e,
                callback.contentId, callback.fragment.analyticsInfo, true);
    }
}
