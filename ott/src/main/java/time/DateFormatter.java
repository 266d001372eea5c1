package time;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Formats play times for the player's analytics. */
public final class DateFormatter {

    /** Milliseconds as hours:minutes:seconds, e.g. 3725000 gives "01:02:05". */
    public static String formatDuration(long millis) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(millis, 0));
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
