/*
 * Static string, map, view and logging helpers that share no state except the public
 * uhdResolutions field, which stays null until storeUhdResolutions sets it and is then read
 * directly by callers. builder feeds concat. split scans text with regionMatches, the same way
 * startsWith compares a prefix. The logging helpers pass their text to AppLogger.log under the
 * caller's tag.
 */
package util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evberen.ott.utils.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Small string, map and view helpers shared by the whole app.
 */
public class StringUtils {

    /** A builder that starts with the given parts in order. */
    public static StringBuilder builder(Object... parts) {
        // StringBuilder.append(Object) turns null into "null", so builder("a", 1, null) gives
        // "a1null".
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static String concat(Object... parts) {
        return builder(parts).toString();
    }

    public static String appendAndBuild(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }

    public static String prefixWith(String prefix, Object value) {
        return prefix + value;
    }

    public static String valueOrDefault(Object value, String fallback) {
        return value != null ? value.toString() : fallback;
    }

    /** Logs prefix + value under tag. */
    public static void log(String prefix, Object value, String tag) {
        AppLogger.log(tag, prefix + value);
    }

    public static boolean equals(String first, String second, boolean ignoreCase) {
        // Two nulls count as equal. A non-null first with a null second gives false through both
        // equals and equalsIgnoreCase.
        if (first == null) {
            return second == null;
        }
        return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // A prefix longer than text makes regionMatches return false. A null text or prefix throws
        // NullPointerException.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean contains(String text, String part, boolean ignoreCase) {
        // Lowercasing with Locale.ROOT keeps the result the same whatever the device language is.
        return ignoreCase ? text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT)) : text.contains(part);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.replace(oldValue, newValue);
        }
        // Pattern.quote makes oldValue match literally, and quoteReplacement keeps any $ or \ in
        // newValue literal. (?i) alone folds case only for US-ASCII letters.
        return text.replaceAll("(?i)" + java.util.regex.Pattern.quote(oldValue), java.util.regex.Matcher.quoteReplacement(newValue));
    }

    /** Splits text at any of the delimiters; limit 0 means no limit. */
    public static List<String> split(String text, String[] delimiters, boolean ignoreCase, int limit) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int index = 0;
        // The loop stops once parts holds limit - 1 entries, so the final add makes exactly limit
        // parts. For split("a,b,c", {","}, false, 2), "a" is added at index 1, the loop ends, and
        // "b,c" becomes the second part.
        while (index < text.length() && (limit == 0 || parts.size() < limit - 1)) {
            String found = null;
            // The first delimiter in array order that matches wins, so a longer delimiter must
            // come before any shorter one that is its prefix.
            for (String delimiter : delimiters) {
                if (text.regionMatches(ignoreCase, index, delimiter, 0, delimiter.length())) {
                    found = delimiter;
                    break;
                }
            }
            // An empty delimiter matches everywhere but never splits, and index still advances by
            // one.
            if (found != null && found.length() > 0) {
                parts.add(text.substring(start, index));
                index += found.length();
                start = index;
            } else {
                index++;
            }
        }
        // The rest is always added, so "" gives [""] and "a," gives ["a", ""].
        parts.add(text.substring(start));
        return parts;
    }

    public static HashMap<String, String> mapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // The inflater takes its context from parent, but the view is inflated into root, which
        // need not be the same group.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** (end - start) / divisor + offset: the middle of a span when offset is its start. */
    public static float midpoint(float end, float start, int divisor, float offset) {
        // midpoint(10, 2, 2, 2) = 8 / 2 + 2 = 6. A divisor of 0 gives Infinity or NaN under float
        // division.
        return (end - start) / divisor + offset;
    }

    /** One step of a field-by-field hash: (hash + hash of text) * multiplier. */
    public static int addHash(String text, int hash, int multiplier) {
        // For addHash(null, 0, 31), the null adds 0 and the result is 0. Sums wrap silently on int
        // overflow.
        return (hash + (text == null ? 0 : text.hashCode())) * multiplier;
    }

    /** Never returns: the owner reached a state it cannot handle. */
    public static void fail(Object owner) {
        throw new IllegalStateException("Unexpected state in " + owner);
    }

    public static models.UhdResolutions uhdResolutions;

    /** Keeps the UHD resolutions read at start-up. */
    public static void storeUhdResolutions(models.UhdResolutions resolutions) {
        uhdResolutions = resolutions;
    }

    /** Logs builder + value under tag. */
    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        // The caller's builder is changed, so reusing it across calls keeps every earlier value in
        // the logged text.
        AppLogger.log(tag, builder.append(value).toString());
    }
}
