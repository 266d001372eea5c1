/*
 * Static helpers with no state. Each field reader walks card, target and page attributes and
 * returns that one attribute unchanged, null included, so callers must handle a null value. The
 * other methods resolve resources through the view's context, show a toast for an error, append to
 * a caller's StringBuilder before logging, record a name with the analytics tracker, and put one
 * entry into an event map.
 */
package cards;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.model.Card;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.context.AnalyticsTracker;

/**
 * Card field readers for analytics, and small view, error and log helpers used around cards.
 * The field readers expect the card's target and page attributes to be present.
 */
public class CardUtils {

    /**
     * A null target or null page attributes throws NullPointerException here and in every reader
     * below, and none of them checks for it.
     */
    public static String getContentType(Card card) {
        return card.getTarget().getPageAttributes().getContentType();
    }

    public static String getGenre(Card card) {
        return card.getTarget().getPageAttributes().getGenre();
    }

    public static String getSubGenre(Card card) {
        return card.getTarget().getPageAttributes().getSubGenre();
    }

    public static String getLanguage(Card card) {
        return card.getTarget().getPageAttributes().getLanguage();
    }

    public static String getPartnerName(Card card) {
        return card.getTarget().getPageAttributes().getPartnerName();
    }

    public static String getNetworkName(Card card) {
        return card.getTarget().getPageAttributes().getNetworkName();
    }

    public static String getChannelName(Card card) {
        return card.getTarget().getPageAttributes().getChannelName();
    }

    public static String getShowName(Card card) {
        return card.getTarget().getPageAttributes().getTvShowName();
    }

    public static String getSeasonNumber(Card card) {
        return card.getTarget().getPageAttributes().getSeasonNumber();
    }

    public static String getSeasonName(Card card) {
        return card.getTarget().getPageAttributes().getSeasonName();
    }

    public static String getEpisodeNumber(Card card) {
        return card.getTarget().getPageAttributes().getEpisodeNumber();
    }

    public static String getEpisodeName(Card card) {
        return card.getTarget().getPageAttributes().getEpisodeName();
    }

    public static String getReleaseYear(Card card) {
        return card.getTarget().getPageAttributes().getReleaseYear();
    }

    public static String getRailId(Card card) {
        return card.getTarget().getPageAttributes().getRailId();
    }

    public static String getRailName(Card card) {
        return card.getTarget().getPageAttributes().getRailName();
    }

    public static String getTrackingId(Card card) {
        return card.getTarget().getPageAttributes().getTrackingId();
    }

    /**
     * Returns the raw text of the flag rather than a boolean.
     */
    public static String getIsFree(Card card) {
        return card.getTarget().getPageAttributes().getIsFree();
    }

    public static String getCategory(Card card) {
        return card.getTarget().getPageAttributes().getCategory();
    }

    public static String getSourceCategory(Card card) {
        return card.getTarget().getPageAttributes().getSourceCategory();
    }

    public static String getPayType(Card card) {
        return card.getTarget().getPageAttributes().getPayType();
    }

    /** Length of the card's display title; the title must be non-null. */
    public static int getTitleLength(Card card) {
        return card.getDisplay().getTitle().length();
    }

    public static void setWindowBackground(int color, Window window) {
        // color is an ARGB value, not a resource id, unlike the two helpers below.
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public static void applyBackground(Object host, int drawableRes, View view) {
        // drawableRes is a resource id resolved with the view's context, so theme attributes
        // follow the view's theme.
        view.setBackground(ContextCompat.getDrawable(view.getContext(), drawableRes));
    }

    public static void applyTextColor(Object host, int colorRes, TextView view) {
        // colorRes is a color resource id, resolved the same way as the drawable above. An ARGB
        // value passed here would be read as an id.
        view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    /** Shows the error's message (an SDK error or any text) as a toast of the given length. */
    public static void showError(Object error, Context context, int length) {
        String message = error instanceof com.evberen.ottsdk.model.Error
                ? ((com.evberen.ottsdk.model.Error) error).getMessage() : String.valueOf(error);
        // Toast.makeText needs a looper thread, and length is meant to be Toast.LENGTH_SHORT or
        // LENGTH_LONG.
        Toast.makeText(context, message, length).show();
    }

    public static void log(StringBuilder builder, Object value, String tag) {
        // The value is appended to the caller's builder, which keeps the text. Reusing one builder
        // makes each call log the earlier text too: "a=" then 5 logs "a=5", and a further 6 logs
        // "a=56".
        AppLogger.log(tag, builder.append(value).toString());
    }

    public static void log(StringBuilder builder, Object value, String suffix, String tag) {
        AppLogger.log(tag, builder.append(value).append(suffix).toString());
    }

    /** Records "prefix + name" with the tracker and wraps the context for an SDK request. */
    public static WeakReference<Context> createContextRef(String prefix, String name, AnalyticsTracker tracker, Context context) {
        tracker.log(prefix + name);
        // Only a weak reference is kept, so the context can be collected and get() may later
        // return null.
        return new WeakReference<>(context);
    }

    public static void putEvent(HashMap map, String key, Object value) {
        // The raw HashMap accepts any key and value, and an existing key is overwritten.
        map.put(key, value);
    }
}
