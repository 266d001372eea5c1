/*
 * Logs Lottie load failures; both shared instances log the same message and differ only in kind.
 */
package app.details;

import com.evberen.ott.utils.AppLogger;

import com.airbnb.lottie.LottieListener;

/**
 * Both branches behave the same; kind only selects which branch runs.
 */
public final class LottieErrorCallback implements LottieListener {
    public static final LottieErrorCallback defaultHandler = new LottieErrorCallback(0);
    public static final LottieErrorCallback fallbackHandler = new LottieErrorCallback(1);
    public final int kind;

    public LottieErrorCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable throwable = (Throwable) obj;
                int defaultIndex = SectionDetailsFragment.DEFAULT_INDEX;
                AppLogger.info("LottieError",
                        "Failed to load Lottie composition" + throwable);
                return;
            default:
                throwable = (Throwable) obj;
                defaultIndex = SectionDetailsFragment.DEFAULT_INDEX;
                AppLogger.info("LottieError",
                        "Failed to load Lottie composition" + throwable);
                return;
        }
    }
}
